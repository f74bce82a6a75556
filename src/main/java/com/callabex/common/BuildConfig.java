package com.callabex.common;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.callabex.common";
  public static final String BUILD_TYPE = "debug";
  public static final boolean IS_CASHBACK_ENABLED = true;
  public static final boolean IS_REFUND_ALLOWED = true;
}
