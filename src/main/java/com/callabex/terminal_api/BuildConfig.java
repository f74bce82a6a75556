package com.callabex.terminal_api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.callabex.terminal_api";
    public static final String BUILD_TYPE = "debug";
    public static final boolean IS_CASHBACK_ENABLED = true;
    public static final boolean IS_REFUND_ALLOWED = true;
}
