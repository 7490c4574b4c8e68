/* Stand-in for the GIS SDK: told of route guidance events. */
package com.torrerio.navi;

public interface NaviListener {
    void onStartNavi();
    void onStopNavi();
    void onPlayNaviMessage(String message);
    void onNaviInfoUpdate(NaviInfo info);
    void onAdjustFailure();
    void onAarrivedDestination();
}
