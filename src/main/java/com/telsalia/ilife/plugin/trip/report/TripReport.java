/*
 * Holds string keys for trip reporting. T_ keys name failure cases in trip detail, station and
 * train-number lookup and trip adding; E_ keys name user actions on the home and add-trip pages,
 * as the Chinese notes describe. Each value is kept exactly as written, including the mixed case
 * in several E_HOME keys, so changing one changes the key used wherever it is referenced.
 */
package com.telsalia.ilife.plugin.trip.report;

public class TripReport {
    /**
     * Failure keys for a trip's detail: missing travel id, detail load, share URL (as a parameter
     * and when loaded) and through-station loading.
     */
    public static final String T_TRIP_DETAIL_PARAM_TRAVELID_NULL = "t_trip_detail_param_travelid_null";
    public static final String T_TRIP_DETAIL_PARAM_LOADTRIPDETAIL_FAILED = "t_trip_detail_param_loadtripdetail_failed";
    public static final String T_TRIP_DETAIL_PARAM_SHAREURL_NULL = "t_trip_detail_param_shareurl_null";
    public static final String T_TRIP_DETAIL_LOADSHAREURL_NULL = "t_trip_detail_loadshareurl_null";
    public static final String T_TRIP_DETAIL_LOADTHROUGHSTATIONS_FAILED = "t_trip_detail_loadthroughstations_failed";


    /**
     * Single key for a failed station query.
     */
    public static final String T_STATION_QUERY_FAIL = "t_station_query_fail";

    /**
     * Failures while adding a trip (general, missing travel id, station-node query) and while
     * querying a train number.
     */
    public static final String T_ADD_TRIP_FAIL = "t_add_trip_fail";
    public static final String T_ADD_TRIP_TRAVELID_NULL = "t_add_trip_travelid_null";
    public static final String T_ADD_TRIP_QUERY_STATION_NODE_FAIL = "t_add_trip_query_station_node_fail";
    public static final String T_TRAIN_NUMBER_QUERY_FAIL = "t_train_number_query_fail";



    /**
     * E_CODE stands apart from the E_HOME action keys below and carries no page or action in its
     * value.
     */
    public static final String E_CODE = "e_code";


    /***主卡行程开始***/
    //我的页面，编辑行程，删除
    public static final String E_HOME_DELETE_ITINERARY = "e_home_delete_itinerary";
    //我的页面，编辑行程，关闭提醒
    public static final String E_HOME_CLOSE_REMINDING = "e_home_close_reminding";
    //我的页面，编辑行程，分享
    public static final String E_HOME_SHARE = "e_home_share";
    //添加行程页面，站站添加完成
    public static final String E_HOME_ADD_FINISH = "e_home_add_finish";
    //添加行程页面，站站添加，出发站
    public static final String E_HOME_STARTSTATION = "e_home_StartStation";
    //添加行程页面，站站添加，到达站
    public static final String E_HOME_ENDSTATION = "e_home_EndStation";
    //添加行程页面，站站添加，日期
    public static final String E_HOME_STATIONADD_DATE = "e_home_stationadd_date";
    //添加行程页面，站站添加，车次选择
    public static final String E_HOME_STATIONADD_TRAINS_CHOOSE = "e_home_stationadd_trains_choose";
    //添加行程页面，车次添加，车次输入
    public static final String E_HOME_TRAINS_INPUT = "e_home_trains_input";
    //添加行程页面，车次添加，日期
    public static final String E_HOME_TRAINSADD_DATE = "e_home_trainsadd_date";
    //添加行程页面，卫星地图
    public static final String E_HOME_SATELLITEMAP = "e_home_SatelliteMap";
    //添加行程页面，输入车次
    public static final  String E_HOME_ENTER_TRAIN_NUMBER = "e_home_Enter_Train_Number";
    //添加行程页面，输入站点信息
    public static final  String E_HOME_ENTER_SITE_INFORMATION = "e_home_Enter_Site_Information";


    /***主卡行程结束***/

}
