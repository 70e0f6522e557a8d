package com.telsalia.ilife.plugin.trip.carservice.taxi;

/**
 * 打车常量
 */
public class TaxiConfig {
  // 订单状态刷新频率
  public static int POLLING_FREQUENCY = 60;

  // 预约时间间隔
  public static int RESERVATION_MIN_TIME = 900;
  // 可预约最大天数
  public static int RESERVATION_MAX_DAY = 3;

  // 摇摇车界面到达后刷新间隔
  public static int SHORT_POLLING_FREQUENCY = 10;

  // 摇摇车等待过程中上报频率
  public static int REPORT_FREQUENCY = 10;

  // 地图服务地址
  public static String MAP_SERVICE_URL = "";

  // 网约车服务热线
  public static String SERVICE_PHONE = "";
}
