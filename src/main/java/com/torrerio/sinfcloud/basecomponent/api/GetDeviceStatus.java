package com.torrerio.sinfcloud.basecomponent.api;

/**
 * Describe: GetDeviceStatus
 */
public interface GetDeviceStatus {
    /**
     * @param isExist
     * @param platform
     */
    void getDeviceStatus(boolean isExist, int platform);
}
