/*
 * Hands back where the removed base-map layers stood and the map extent, or null when removing failed.
 */
package com.torrerio.sinfcloud.imobile.api;

import com.torrerio.sinfcloud.imobile.entity.SwitchBaseLayerInfo;

public interface GetHistoryBaseLayerIndex {
    void getHistoryBaseLayerIndex(SwitchBaseLayerInfo switchBaseLayerInfo);
}
