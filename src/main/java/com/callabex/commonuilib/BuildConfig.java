package com.callabex.commonuilib;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.callabex.commonuilib";
  public static final String BUILD_TYPE = "debug";
  public static final boolean IS_CASHBACK_ENABLED = false;
  public static final boolean IS_LOGIN_IMAGE_HIDE = true;
  public static final boolean IS_REFUND_ALLOWED = false;
}
