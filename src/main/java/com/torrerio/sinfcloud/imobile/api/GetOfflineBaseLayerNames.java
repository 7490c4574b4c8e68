/*
 * Hands back the layer names (dataset@datasource) of an imported offline base map.
 */
package com.torrerio.sinfcloud.imobile.api;

import java.util.List;

public interface GetOfflineBaseLayerNames {
    void getOfflineBaseLayerNames(List<String> layerNames);
}
