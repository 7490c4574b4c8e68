/*
 * Single-method callback that reports one boolean outcome to its implementer.
 */
package com.torrerio.sinfcloud.basecomponent.api;

/**
 * Describe: 获取用户信息
 */
public interface GetUserInfoStatus {
    void getUserInfoStatus(boolean b);
}
