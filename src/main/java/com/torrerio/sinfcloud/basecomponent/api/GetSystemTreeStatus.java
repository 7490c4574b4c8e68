/*
 * Single-method callback that reports one boolean outcome to its implementer.
 */
package com.torrerio.sinfcloud.basecomponent.api;

/**
 * Describe: 获取系统树节点
 */
public interface GetSystemTreeStatus {
    void getSystemTreeStatus(boolean b);
}
