package com.torrerio.sinfcloud.basecomponent.manager;

/**
 * Description: 版本管理类
 */
public class VersionManager {
}
