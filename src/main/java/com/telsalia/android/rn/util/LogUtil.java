/*
 * Formats log messages, optionally followed by a description of a LoadConfig, ConfigInfo or
 * BundleInfo, and sends them to CRGTLog under one tag. Both the descriptions and the in-memory
 * copy depend on the build type from RNModuleManager. With build type 0 the details are blank and
 * nothing is buffered. Otherwise each message is also appended to a shared buffer that getLog
 * returns and clearLog resets.
 */
package com.telsalia.android.rn.util;

import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.android.rn.internal.bundle.BundleInfo;
import com.telsalia.android.rn.internal.bundle.ConfigInfo;
import com.telsalia.ilife.xlog.CRGTLog;

public class LogUtil {

  public static final String LOG_TAG = "CRGT-RN-CORE";
  /**
   * "Start" with no object formats as "Msg:\tStart\n", because the second placeholder is empty.
   */
  public static final String LOG_FORMAT =
      "Msg:\t%1$s\n" +
          "%2$s";

  /**
   * StringBuffer synchronizes each append. The buffer grows until clearLog replaces it with a new
   * instance.
   */
  public static StringBuffer stringBuilder = new StringBuffer();

  public static void d(String msg) {
    finallyD(String.format(LOG_FORMAT, msg, ""));
  }

  public static void e(String msg) {
    finallyE(String.format(LOG_FORMAT, msg, ""));
  }

  public static void d(LoadConfig config, String msg) {
    finallyD(String.format(LOG_FORMAT, msg, getString(config)));
  }

  public static void e(LoadConfig config, String msg) {
    finallyE(String.format(LOG_FORMAT, msg, getString(config)));
  }

  /**
   * This overload prints the full stack trace, whereas the ConfigInfo and BundleInfo overloads
   * pass the throwable to CRGTLog.e. A null message is formatted as "null".
   */
  public static void e(LoadConfig config, Throwable throwable) {
    LogUtil.e(config, throwable.getMessage());
    CRGTLog.printErrStackTrace(LOG_TAG, throwable);
  }

  public static void d(ConfigInfo configInfo, String msg) {
    finallyD(String.format(LOG_FORMAT, msg, getString(configInfo)));
  }

  public static void e(ConfigInfo configInfo, String msg) {
    finallyE(String.format(LOG_FORMAT, msg, getString(configInfo)));
  }

  public static void e(ConfigInfo configInfo, Throwable throwable) {
    LogUtil.e(configInfo, throwable.getMessage());
    CRGTLog.e(LOG_TAG, throwable);
  }

  public static void d(BundleInfo bundleInfo, String msg) {
    finallyD(String.format(LOG_FORMAT, msg, getString(bundleInfo)));
  }

  public static void e(BundleInfo bundleInfo, String msg) {
    finallyE(String.format(LOG_FORMAT, msg, getString(bundleInfo)));
  }

  public static void e(BundleInfo bundleInfo, Throwable throwable) {
    LogUtil.e(bundleInfo, throwable.getMessage());
    CRGTLog.e(LOG_TAG, throwable);
  }

  public static void e(Throwable throwable) {
    CRGTLog.printErrStackTrace(LOG_TAG, throwable);
  }

  public static void clearLog() {
    stringBuilder = new StringBuffer();
  }

  public static String getString(Object o) {
    // build type 0 hides the details
    if (RNModuleManager.get().getRnModuleConfig().getBuildType() == 0 || o == null) {
      return "";
    }
    return o.toString();
  }

  public static String getLog() {
    return stringBuilder.toString();
  }

  /**
   * 使用终端日志
   *
   * @param msg log
   */
  public static void finallyD(String msg) {
    CRGTLog.d(LOG_TAG, msg);
    // Messages always go to CRGTLog, and only a nonzero build type keeps a copy for getLog.
    if (RNModuleManager.get().getRnModuleConfig().getBuildType() != 0) {
      stringBuilder.append(msg).append('\n');
    }
  }

  public static void finallyE(String msg) {
    CRGTLog.e(LOG_TAG, msg);
    if (RNModuleManager.get().getRnModuleConfig().getBuildType() != 0) {
      stringBuilder.append(msg).append('\n');
    }
  }
}
