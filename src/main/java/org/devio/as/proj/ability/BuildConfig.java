package org.devio.as.proj.ability;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "org.devio.as.proj.ability";
  public static final String BUILD_TYPE = "debug";
  public static final String WX_SHARE_APP_KEY = "YOUR_WX_SHARE_APP_KEY";
  public static final String WX_SHARE_APP_SECRET = "YOUR_WX_SHARE_APP_SECRET";
  public static final String QQ_SHARE_APP_ID = "YOUR_QQ_SHARE_APP_ID";
  public static final String QQ_SHARE_APP_KEY = "YOUR_QQ_SHARE_APP_KEY";
  public static final String UMENG_API_KEY = "YOUR_UMENG_API_KEY";
  public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
  public static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
  public static final String MIPUSH_API_KEY = "YOUR_MIPUSH_API_KEY";
  public static final String HUAEWI_APP_ID = "YOUR_HUAWEI_APP_ID";
  public static final String HUAEWI_APP_KEY = "XXX";
  public static final String OPPO_API_KEY = "YOUR_OPPO_API_KEY";
  public static final String OPPO_API_SECRET = "YOUR_OPPO_API_SECRET";
  public static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
  public static final String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";
  public static final String HUAWEI_APP_SECRET = "YOUR_HUAWEI_APP_SECRET";
  public static final String MEI_ZU_ID = "xxxxxx";
  public static final String MEI_ZU_KEY = "xxxxxxx";
}
