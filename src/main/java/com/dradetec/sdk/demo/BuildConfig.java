package com.dradetec.sdk.demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dradetec.sdk.demo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20261104;
  public static final String VERSION_NAME = "1.6.0";
  public static final String BUILD_HASH = "0C2A46";
}
