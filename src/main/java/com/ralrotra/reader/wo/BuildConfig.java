package com.ralrotra.reader.wo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String API_HOST = "";
  @Deprecated
  public static final String CHANNEL = "";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_HASH = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0";
}
