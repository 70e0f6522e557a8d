/*
 * Endpoint addresses for the trip feature, each built once at class initialisation by appending a
 * service path to a base from CrgtHttpConstant. Almost all use URL_TRIP_JAVA_BASE. They split
 * between a trip-server-app path for the core permission check and trip-extend-app paths for
 * lists, medals, the clock and appraise data. Only the authentication-state address uses
 * URL_USER_CENTER.
 */
package com.telsalia.ilife.plugin.trip.config;

import com.telsalia.ilife.framework.http.CrgtHttpConstant;

public class CrgtTripApi {
    //出行核心权限
    public static final String URL_TRIP_CORE_PERMISSION = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-server-app/travel/tripV2CorePermission";

    //查询出行列表
    public static final String URL_TRIP_QUERY_TRIP_LIST = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/travel/queryTripList";

    //查询勋章
    public static final String URL_TRIP_ACHIEVEMENT = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/travel/achievement";

    //查询是否已完成认证
    public static final String URL_AUTHS_TATE_TRIP = CrgtHttpConstant.URL_USER_CENTER + "/user/authStateTrip";

    /**
     * Mileage endpoint, under the same travel path as the trip list and achievement endpoints.
     */
    public static final String URL_TRIP_MILE_INFO = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/travel/tripMileInfo";

    public static final String URL_TRIP_TRAIN_MEDAL_DETAIL = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/medal/getTrainMedalDetail";

    public static final String URL_TRIP_LIKE_MEDAL = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/medal/likeMedal";

    /**
     * This endpoint and the lottery one below sit under the clock path, not the medal path.
     */
    public static final String URL_TRIP_TRIP_CLOCK = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/clock/getTripClockFlag";

    //我的勋章
    public static final String URL_TRIP_USER_MEDAL = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/medal/getUserMedal";
    //最近-勋章
    public static final String URL_TRIP_RECENT_MEDALS = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/medal/getRecentMedals";
    //幸运-勋章
    public static final String URL_TRIP_MEDAL_LOTTERY = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/clock/tripClock";
    //点亮-勋章
    public static final String URL_TRIP_MEDAL_LIGHT_MEDAL = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/medal/lightMedal";
    /**
     * The only endpoint under appraise/grade.
     */
    public static final String URL_TRIP_INDEX_INFO = CrgtHttpConstant.URL_TRIP_JAVA_BASE + "/trip-extend-app/appraise/grade/indexInfo";

}
