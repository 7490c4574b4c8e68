package com.torrerio.mywebviewmodule;

/**
 * 我的模块-H5模块
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.torrerio.mywebviewmodule";
  public static final String BUILD_TYPE = "debug";
}
