/*
 * Single-method callback that hands its implementer a URL string and a success flag.
 */
package com.torrerio.sinfcloud.basecomponent.api;

/**
 * Describe: 上传图片服务器回调
 */
public interface GetImageUrlStatus {
    void getImageUrlStatus(String url, boolean isSuccess);
}
