/*
 * Connection info for the Google Maps engine. The constructor sets the alias and engine type, and
 * setServer parses the query string of the server address, turning the value of a lyrs parameter
 * into a layer name that getLayerNickName returns, before storing the address.
 */
package com.torrerio.sinfcloud.imobile.map;

import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;

public class GoogleDatasourceConnectionInfo extends DatasourceConnectionInfo {
    private static String PARAM_LYRS = "lyrs";
    private static String GOOGLE_PARAM_M = "m";
    private static String GOOGLE_PARAM_T = "t";
    private static String GOOGLE_PARAM_P = "p";
    private static String GOOGLE_PARAM_S = "s";
    private static String GOOGLE_PARAM_Y = "y";
    private static String GOOGLE_PARAM_H = "h";

    /**
     * Stays empty until setServer sees a lyrs parameter whose value maps to a name.
     */
    private String _layerNickName = "";

    public GoogleDatasourceConnectionInfo(String alias) {
        initMethod(alias);
    }

    //公共的部分
    private void initMethod(String alias){
        this.setAlias(alias);
        this.setEngineType(EngineType.GoogleMaps);
    }
    public void setLayerNickName(String LayerNickName) {
        // 换成英文单词
        this._layerNickName = formatLayerNickName(LayerNickName);
    }

    public String getLayerNickName() {
        return this._layerNickName;
    }

    private String formatLayerNickName(String layerName) {
        String result = "";

        // The mapping is case-sensitive: m gives roadmap, s gives satellite, t gives hybrid and y
        // gives labelmap, while p, h and any other value give an empty name.
        if (layerName.equals(GOOGLE_PARAM_M)) {
            result = "roadmap";
        } else if (layerName.equals(GOOGLE_PARAM_T)) {
            result = "hybrid";
        } else if (layerName.equals(GOOGLE_PARAM_P)) {
            result = "";
        } else if (layerName.equals(GOOGLE_PARAM_S)) {
            result = "satellite";
        } else if (layerName.equals(GOOGLE_PARAM_Y)) {
            result = "labelmap";
        } else if (layerName.equals(GOOGLE_PARAM_H)) {
            result = "";
        }
        return result;
    }

    @Override
    public void setServer(String Server) {
        // 地址中没有"?"时在此抛出异常
        Server.substring(0, Server.indexOf("?"));
        // Everything after the first ? is treated as the query, so an address ending in
        // ?lyrs=s&gl=en yields the pairs lyrs=s and gl=en, and lyrs=s sets the nick name to
        // satellite.
        String param = Server.substring(Server.indexOf("?") + 1, Server.length());
        try {
            String paramArr[] = param.split("&");
            for (int i = 0; i < paramArr.length; i++) {
                String paramItem = paramArr[i].toString();
                String PARAM_KEY = paramItem.split("=")[0];
                // A parameter without a value after = is skipped.
                if (paramItem.split("=").length < 2) {
                    continue;
                }
                String PARAM_VALUE = paramItem.split("=")[1];
                // Only the key is lower-cased, so LYRS also matches, but the value stays
                // case-sensitive. If lyrs appears more than once, the last one wins.
                if (PARAM_KEY.toLowerCase().equals(PARAM_LYRS)) {
                    setLayerNickName(PARAM_VALUE);
                }
            }
            super.setServer(Server);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
