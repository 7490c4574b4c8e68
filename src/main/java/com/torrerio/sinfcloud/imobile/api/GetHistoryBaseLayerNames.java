/*
 * Hands back the names of the base-map layers that an earlier session added.
 */
package com.torrerio.sinfcloud.imobile.api;

import java.util.List;

public interface GetHistoryBaseLayerNames {
    void getHistoryBaseLayerNames(List<String> layerNames);
}
