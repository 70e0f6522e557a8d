/*
 * Shared names for the bundle config file, the bundle file and the base module, plus event keys
 * passed to ReportStartService to monitor loading and downloading.
 */
package com.telsalia.android.rn.util;

public class Constant {
  /**
   * Resolved under the bundle storage directory by FileUtils.getConfigFilePath.
   */
  public static final String CONFIG_FILE_NAME = "bundle.config.json";
  public static final String BUNDLE_FILE_NAME = "buz.android.bundle";
  public static final String BASE_MODULE_NAME = "platform";

  //RN埋点&监控Key
  public static final String EVENT_GET_CONFIG_START = "s_status_common_10";
  public static final String EVENT_GET_CONFIG_FINISH = "s_status_common_11";
  public static final String EVENT_CONFIG_MISS = "s_status_common_16";
  public static final String EVENT_LOAD_MODULE_START = "s_status_common_12";
  public static final String EVENT_LOAD_MODULE_FINISH = "s_status_common_13";
  /**
   * FileUtils reports this key when a package download task starts, and reports the FINISH key
   * below for download results.
   */
  public static final String EVENT_DOWNLOAD_BUNDLE_START = "s_status_common_14";
  public static final String EVENT_DOWNGRADE_MODULE = "";
  public static final String EVENT_DOWNLOAD_BUNDLE_FINISH = "s_status_common_15";
}
