/* Stand-in for the GIS SDK: progress (percent) and failure of a data upload. */
package com.torrerio.iportalservices;

public interface UploadListener {
    void getProgress(int percent, int id);
    void onFailure(String error, int id);
}
