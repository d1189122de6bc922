package com.web.nova668;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.web.nova668";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "v1.0.7";
}
