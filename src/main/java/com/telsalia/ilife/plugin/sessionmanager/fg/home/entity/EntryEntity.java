package com.telsalia.ilife.plugin.sessionmanager.fg.home.entity;

/**
 * A home entry item; type holds one of the ENTRY_TYPE_* values.
 */
public class EntryEntity {

  // 打车
  public static final int ENTRY_TYPE_CAOCAO = 1;
  // 共享车
  public static final int ENTRY_TYPE_SHARE_CAR = 2;
  // 站图 站内地图
  public static final int ENTRY_TYPE_STATION_MAP = 3;
  // 大屏 车次信息查询
  public static final int ENTRY_TYPE_STATION_SCREEN = 4;
  // 车站 站内公交接驳
  public static final int ENTRY_TYPE_STATION_BUS = 5;
  // 车站 站内地铁接驳
  public static final int ENTRY_TYPE_STATION_SUBWAY = 6;
  // 高铁动车运行时刻表
  public static final int ENTRY_TYPE_TRAIN_TIME = 7;

  /**
   * Kept outside the ENTRY_TYPE_* range of 1–7.
   */
  public static final int ITEM_TYPE = 100;

  //TYPE
  public int type;

  //标题
  public String title;

  //副标题
  public String subTitle;

  //图片 id
  public int resId;

}
