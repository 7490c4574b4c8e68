package com.torrerio.sinfcloud.basecomponent.api;

/**
 * Describe: GetTokenStatus
 */
public interface GetTokenStatus {
    /**
     * @param isExist
     * @param platform
     */
    void getTokenStatus(boolean isExist, int platform);
}
