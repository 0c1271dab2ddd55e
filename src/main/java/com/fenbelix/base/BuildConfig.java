package com.fenbelix.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenbelix.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.6.0";
  // Fields from build type: release
  public static final String BASE_API_URI = "https://api.shop.example/";
  public static final String BASE_H5_URI = "https://m.shop.example/";
  public static final String PLATFORM = "Android";
  public static final int APP_TYPE = -1;
}
