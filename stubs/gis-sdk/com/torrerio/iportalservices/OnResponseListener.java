/* Stand-in for the GIS SDK: the answer of a portal request (the HTTP response, or what went wrong). */
package com.torrerio.iportalservices;

import okhttp3.Response;

public interface OnResponseListener {
    void onComplete(Response response);
    void onError(Exception error);
}
