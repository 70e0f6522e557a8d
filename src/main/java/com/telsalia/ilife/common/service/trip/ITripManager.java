/*
 * Contract for the component that fetches and syncs trips. Each request method matches one trigger
 * situation: app start, login, refresh, silent refresh and loading from the database. Listeners
 * register with addCallback and removeCallback to receive the TCallback results.
 */
package com.telsalia.ilife.common.service.trip;

public interface ITripManager {

    /**
     * 发生时机
     * */
   interface Task {
        //定时任务
       public static final int TRIGGER_TYPE_TIMER = 1;
        //修改票信息
       public static final int TRIGGER_TYPE_CHANGE_WIFI_TRIP = 3;
        //取消wifi上车动作，延长等待时间
       public static final int TRIGGER_TYPE_CANCEL_WIFI_TRIP = 4;
        //负一屏，入库成功
       public static final int TRIGGER_TYPE_INIT_LOAD_DB = 5;
        //删票时
       public static final int TRIGGER_TYPE_DELETE_TRIP = 6;
        //手动添加车票
       public static final int TRIGGER_TYPE_ADD_TRIP = 7;

//        登录的时候
       public static final int TRIGGER_TYPE_LOGIN_GET_USER_HISTORY_TRIP = 12;
       /**
        * Most triggers come in pairs, a user-history fetch and a 12306 sync, with consecutive
        * values such as 12 and 13.
        */
       public static final int TRIGGER_TYPE_LOGIN_SYN12306 = 13;
//        冷启动
       public static final int TRIGGER_TYPE_APP_START_GET_USER_HISTORY_TRIP = 14;
       public static final int TRIGGER_TYPE_APP_START_SYN12306 = 15;
//        12306授权
       public static final int TRIGGER_TYPE_12306_AUTH_GET_USER_HISTORY_TRIP = 16;
       public static final int TRIGGER_TYPE_12306_AUTH_SYN12306 = 17;
//        热启动
       public static final int TRIGGER_TYPE_ON_RESUME_GET_USER_HISTORY_TRIP = 18;
       public static final int TRIGGER_TYPE_ON_RESUME_SYN12306 = 19;
//        浏览页触发
       public static final int TRIGGER_TYPE_ON_REFRESH_GET_USER_HISTORY_TRIP = 20;
       public static final int TRIGGER_TYPE_ON_REFRESH_SYN12306 = 21;
       /**
        * The values are plain ints that nothing in this interface checks for uniqueness, so a new
        * trigger must avoid every value in use.
        */
       public static final int TRIGGER_TYPE_ON_FETCHING = 22;
       public static final int TRIGGER_TYPE_SILENT_GET_USER_HISTORY_TRIP = 23;
       public static final int TRIGGER_TYPE_SILENT_TRIP_SYN12306 = 24;
//        Wi-Fi
       public static final int TRIGGER_TYPE_SYN12306_WEB = 26;
       /**
        * Declared after 26 although its value is lower; declaration order does not follow numeric
        * order.
        */
       public static final int TRIGGER_TYPE_UPDATE_TRIP = 25;
//        退出登录
       public static final int TRIGGER_TYPE_LOGOUT = 11;
    }
  
  public void requestTripOnAppStart();
  public void requestTripOnLogin();
  public void requestTripOnRefresh();
  public void requestTripOnSilentRefresh();
  public void requestTripOnSilentSingleRefresh();
    /**
     * Named by the Task constant for the initial database load, which the Task comment marks as
     * firing once data is stored successfully.
     */
    void initLoadDb();

    void logout();
    /**
     * Registered callbacks receive results through the TCallback methods. removeCallback detaches
     * a listener that no longer wants them.
     */
    public void addCallback(TCallback cl);
    public void removeCallback(TCallback cl);
}
