/*
 * Holds process-wide settings for the mini-program layer in static fields, along with endpoint
 * URLs built from the shared HTTP base constants. init copies its four arguments into those
 * fields, so sVersion, sIsDebug, sMacInfo and sExceptionReport read as null or false until init
 * has run; InfoApiPlugin reads sVersion when it builds its device report.
 */
package com.telsalia.ilife.mpass;

import com.telsalia.ilife.framework.http.CrgtHttpConstant;
import com.telsalia.ilife.xlog.CRGTLog;

public class MiniProgramConfig {

  public static final String TAG = "MiniProgramConfig";

  /**
   * 是否Debug
   */
  public static boolean sIsDebug;

  public static String sMacInfo;

  /**
   * 版本号
   */
  public static String sVersion;

  public static ExceptionReport sExceptionReport;


  public static final String URL_DEVICE_INFO = CrgtHttpConstant.URL_BASE + "/sign-service/internals/core/deviceInfo";
  public static final String AUTH_CODE = CrgtHttpConstant.URL_BASE + "/user-center/user/getAuthCode";

  /**
   * Built from a different base constant than the two URLs above; InfoApiPlugin.upload posts its
   * device report here.
   */
  public static final String URL_DEVICE_INFO_UPLOAD = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/device/report12306DeviceInfo";

  /**
   * 初始化相关参数
   *
   * @param version         版本号
   * @param macInfo         MAC信息
   * @param isDebug         是否Debug
   * @param exceptionReport 异常上报
   */
  public static void init(
      String version,
      String macInfo,
      boolean isDebug,
      ExceptionReport exceptionReport
  ) {
    CRGTLog.i(TAG, "isDebug：" + isDebug);
    sVersion = version;
    sIsDebug = isDebug;

    sMacInfo = macInfo;
    sExceptionReport = exceptionReport;
  }


  public interface ExceptionReport {

    void onReport(Exception e);
  }

}
