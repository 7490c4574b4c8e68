/* Stand-in for the GIS SDK: progress (percent) and failure of a data download. */
package com.torrerio.iportalservices;

public interface DownloadListener {
    void getProgress(int percent, int id);
    void onFailure(String error, int id);
}
