package com.torrerio.nearbymodule;

/**
 * 附近模块
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.torrerio.nearbymodule";
  public static final String BUILD_TYPE = "debug";
}
