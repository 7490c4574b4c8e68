/*
 * Single-method callback that passes one boolean, named isBack, to its implementer.
 */
package com.torrerio.sinfcloud.basecomponent.api;

/**
 * Describe: 获取专题图图层
 */
public interface GetTopicLayersStatus {
    void getTopicLayerStatus(boolean isBack);
}
