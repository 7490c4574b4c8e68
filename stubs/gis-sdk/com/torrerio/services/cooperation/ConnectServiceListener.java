/* Stand-in for the GIS SDK: told whether connecting to the message service worked. */
package com.torrerio.services.cooperation;

public interface ConnectServiceListener {
    void onSuccess(String userId);
    void onFailed(String error);
}
