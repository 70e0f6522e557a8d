package com.tencent.qqpimsecure;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.tencent.qqpimsecure";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 812;
  public static final String VERSION_NAME = "4.1.2";
  // Fields from build type: release
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.qqpimsecure";
  public static final int BuildID = 1512481949;
  public static final int BuildNO = 21090;
  public static final int Setting = 0;
  public static final long BuildTime = 20261117150302L;
}
