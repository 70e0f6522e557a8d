/*
 * Holds the numeric result codes and event types of the geek SDK, plus the single onCallback
 * method through which results are handed back. Every operation reuses RESULT_SUCCESS (1) and
 * RESULT_FAILED (2) for its plain outcomes and adds its own detail codes in a separate numeric
 * range. A code is therefore read together with the event type it is reported under; BaseGeekSdk,
 * for example, calls reportCode with an EVENT_SDK_* value and a result code. All fields are
 * implicitly public static final compile-time constants, so callers compiled against them keep the
 * old values until they are recompiled.
 */
package com.lorleza.geek.sdk;

import org.json.JSONObject;

/**
 * geek sdk callback interface
 */
public interface BaseGeekCallback {

    /**
     * result success
     */
    int RESULT_SUCCESS = 1;

    /**
     * result failed
     */
    int RESULT_FAILED = 2;

    /**
     * init geek sdk callback
     */
    int INIT_RESULT_SUCCESS = RESULT_SUCCESS;
    /**
     * These aliases make an init success carry the same value 1 as every other group's success, so
     * only the event type tells the outcomes apart.
     */
    int INIT_RESULT_FAILED = RESULT_FAILED;
    /**
     * Init detail codes run 1001 to 1029 without gaps, and the next free value in this range is
     * 1030.
     */
    int INIT_RESULT_REGISTER_EXPIRED = 1001;
    int INIT_RESULT_REQUIRE_REGISTER = 1002;
    int INIT_RESULT_AUTHENTICATION_FAILED = 1003;
    int INIT_RESULT_SERVER_REFUSED = 1004;
    int INIT_RESULT_COMMUNICATE_NETWORK_FAILED = 1005;
    int INIT_RESULT_COMMUNICATE_SERVER_TIMEOUT = 1006;
    int INIT_RESULT_COMMUNICATE_SERVER_ERROR = 1007;
    int INIT_RESULT_COMMUNICATE_SERVER_NO_NETWORK = 1008;
    int INIT_RESULT_VERIFICATION_FAILED = 1009;
    int INIT_RESULT_TOKEN_MISMATCH = 1010;
    int INIT_RESULT_NO_LIFETIME = 1011;
    int INIT_RESULT_PARAMETERS_MISMATCH = 1012;
    int INIT_RESULT_REDIRECT_FAILED = 1013;
    int INIT_RESULT_INTERNAL_STORAGE_ERROR = 1014;
    int INIT_RESULT_SESSION_EXPIRED = 1015;
    int INIT_RESULT_UNKNOWN_RETURN_CODE = 1016;
    int INIT_RESULT_CONTEXT_NULL = 1017;
    int INIT_RESULT_UID_NULL = 1018;
    int INIT_RESULT_TOKEN_NOT_FOUND = 1019;
    int INIT_RESULT_PARAMS_JSON_NULL = 1020;
    int INIT_RESULT_REGISTERED = 1021;
    int INIT_RESULT_REGISTERING = 1022;
    int INIT_RESULT_HANDLER_INIT_EXCEPTION = 1023;
    int INIT_RESULT_IMEI_IS_NULL = 1024;
    int INIT_RESULT_URL_IS_NULL = 1025;
    int INIT_RESULT_ANDROID_ID_IS_NULL = 1026;
    int INIT_RESULT_OAID_IS_NULL = 1027;
    int INIT_RESULT_ADD_BARRIER_EXCEPTION = 1028;
    int INIT_RESULT_LOCATION_NOT_ALLOWED = 1029;

    /**
     * leave shop
     */
    int LEAVE_SHOP_RESULT_SUCCESS = RESULT_SUCCESS;

    /**
     * get scene result
     */
    int GET_SCENE_RESULT_SUCCESS = RESULT_SUCCESS;
    int GET_SCENE_RESULT_FAILED = RESULT_FAILED;
    /**
     * Scene query details occupy 3001 to 3005, clear of every other group's block.
     */
    int GET_SCENE_RESULT_SERVER_ERROR = 3001;
    int GET_SCENE_RESULT_DATA_EMPTY = 3002;
    int GET_SCENE_RESULT_PARSE_EXCEPTION = 3003;
    int GET_SCENE_RESULT_NETWORK_EXCEPTION = 3004;
    int GET_SCENE_RESULT_AP_LIST_EMPTY = 3005;

    /**
     * upload log result
     */
    int UPLOAD_LOG_RESULT_SUCCESS = RESULT_SUCCESS;
    int UPLOAD_LOG_RESULT_FAILED = RESULT_FAILED;
    /**
     * Upload log details sit in the 100001 range, far from the four- and five-digit blocks used by
     * the other groups.
     */
    int UPLOAD_LOG_RESULT_EXCEPTION = 100001;
    int UPLOAD_LOG_RESULT_OPERATING = 100002;
    int UPLOAD_LOG_RESULT_LOG_EMPTY = 100003;
    int UPLOAD_LOG_RESULT_LOG_SWITCH_DISABLE = 100004;

    /**
     * query filter rule result
     */
    int QUERY_FILTER_RULE_RESULT_SUCCESS = RESULT_SUCCESS;
    int QUERY_FILTER_RULE_RESULT_FAILED = RESULT_FAILED;
    /**
     * Filter rule codes (7001 to 7006) and filter rule version codes (8001 to 8006) share one
     * suffix layout: server error, empty data, parse exception, network exception, require init,
     * then already running.
     */
    int QUERY_FILTER_RULE_RESULT_SERVER_ERROR = 7001;
    int QUERY_FILTER_RULE_RESULT_DATA_EMPTY = 7002;
    int QUERY_FILTER_RULE_RESULT_PARSE_EXCEPTION = 7003;
    int QUERY_FILTER_RULE_RESULT_NETWORK_EXCEPTION = 7004;
    int QUERY_FILTER_RULE_RESULT_REQUIRE_INIT = 7005;
    int QUERY_FILTER_RULE_RESULT_RUNNING = 7006;

    /**
     * query filter rule version result
     */
    int QUERY_FILTER_RULE_VERSION_RESULT_SUCCESS = RESULT_SUCCESS;
    int QUERY_FILTER_RULE_VERSION_RESULT_FAILED = RESULT_FAILED;
    int QUERY_FILTER_RULE_VERSION_RESULT_SERVER_ERROR = 8001;
    int QUERY_FILTER_RULE_VERSION_RESULT_DATA_EMPTY = 8002;
    int QUERY_FILTER_RULE_VERSION_RESULT_PARSE_EXCEPTION = 8003;
    int QUERY_FILTER_RULE_VERSION_RESULT_NETWORK_EXCEPTION = 8004;
    int QUERY_FILTER_RULE_VERSION_RESULT_REQUIRE_INIT = 8005;
    int QUERY_FILTER_RULE_VERSION_RESULT_RUNNING = 8006;

    /**
     * query order url result
     */
    int QUERY_ORDER_URL_RESULT_SUCCESS = RESULT_SUCCESS;
    int QUERY_ORDER_URL_RESULT_FAILED = RESULT_FAILED;
    /**
     * Order URL codes 6001 to 6006 follow the same suffix layout as the filter rule groups, with
     * the sixth meaning a query is already under way.
     */
    int QUERY_ORDER_URL_RESULT_SERVER_ERROR = 6001;
    int QUERY_ORDER_URL_RESULT_DATA_EMPTY = 6002;
    int QUERY_ORDER_URL_RESULT_PARSE_EXCEPTION = 6003;
    int QUERY_ORDER_URL_RESULT_NETWORK_EXCEPTION = 6004;
    int QUERY_ORDER_URL_RESULT_REQUIRE_INIT = 6005;
    int QUERY_ORDER_URL_RESULT_QUERYING_ORDER_URL = 6006;

    /**
     * quick scene result
     */
    int QUICK_SCENE_RESULT_SERVER_ERROR = 11006;
    /**
     * This group has no success or failure alias, and its codes start at 11006 rather than 11001.
     */
    int QUICK_SCENE_RESULT_DATA_EMPTY = 11007;
    int QUICK_SCENE_RESULT_PARSE_EXCEPTION = 11008;

    /**
     * sdk checkAuthorization result
     */
    int CHECK_AUTHORIZATION_SUCCESS = RESULT_SUCCESS;
    /**
     * Authorization checks report success as 1 but have no failure alias, so each failure is one
     * of 11401 to 11406.
     */
    int CHECK_AUTHORIZATION_CONTEXT_NULL = 11401;
    int CHECK_AUTHORIZATION_JSON_NULL = 11402;
    int CHECK_AUTHORIZATION_CHECKING = 11403;
    int CHECK_AUTHORIZATION_FILE_PATH_NULL = 11404;
    int CHECK_AUTHORIZATION_SCENE_CONFIG_NULL = 11405;
    int CHECK_AUTHORIZATION_ALREADY_SUCCESSFUL = 11406;

    /**
     * 周边poi查询结果
     */
    int QUERY_NEARBY_POI_SUCCESS = RESULT_SUCCESS;
    int QUERY_NEARBY_POI_FAILED = RESULT_FAILED;
    /**
     * Nearby POI details are numbered 11301 to 11306, below the authorization block declared above
     * them.
     */
    int QUERY_NEARBY_POI_REQUESTING = 11301;
    int QUERY_NEARBY_POI_PARSE_EXCEPTION = 11302;
    int QUERY_NEARBY_POI_NOT_FOUND = 11303;
    int QUERY_NEARBY_POI_NETWORK_EXCEPTION = 11304;
    int QUERY_NEARBY_POI_EXCEPTION = 11305;
    int QUERY_NEARBY_POI_REQUEST_TOO_OFTEN = 11306;

    /**
     * 根据用户位置查询周边地点结果
     */
    int QUERY_NEARBY_POI_URL_RESULT_SUCCESS = RESULT_SUCCESS;

    /**
     * 根据用户位置查询地点信息结果
     */
    int QUERY_SCENE_BY_FENCE_RESULT_REQUIRE_INIT = 12001;
    /**
     * Both querySceneByFence overloads in BaseGeekSdk report 12001 with
     * EVENT_SDK_QUERY_SCENE_BY_FENCE and return before any fence or WiFi work starts. They do this
     * when the core is not initialized and also when its scanReady flag is set.
     */
    int QUERY_SCENE_BY_FENCE_RESULT_LOCATING = 12002;
    int QUERY_SCENE_BY_FENCE_RESULT_FAILED = 12003;
    int QUERY_SCENE_BY_FENCE_RESULT_OUTSIDE_FENCE = 12004;
    int QUERY_SCENE_BY_FENCE_RESULT_COORDINATE_ANOMALY = 12005;

    /**
     * 回调事件类型
     */
    int EVENT_SDK_INIT = 101;
    /**
     * Event types range from 101 to 115, and none of them equals a result code, so the two sets
     * never collide numerically.
     */
    int EVENT_SDK_RESIDENT_SHOP = 102;
    int EVENT_SDK_LEAVE_SHOP = 103;
    int EVENT_SDK_CONNECT_WIFI = 104;
    /**
     * No event uses 105, and the numbering resumes here at 106.
     */
    int EVENT_SDK_QUERY_ORDER_URL = 106;
    int EVENT_SDK_QUERY_FILTER_RULE = 107;
    int EVENT_SDK_QUERY_FILTER_RULE_VERSION = 108;
    int EVENT_SDK_QUERY_NEARBY_POI_URL = 109;
    int EVENT_SDK_UPLOAD_LOG = 110;
    int EVENT_SDK_QUERY_SCENE_BY_FINGERPRINT = 111;
    /**
     * Both querySceneByFence overloads report under this event type, including their early-exit
     * codes.
     */
    int EVENT_SDK_QUERY_SCENE_BY_FENCE = 112;
    int EVENT_SDK_QUERY_NEARBY_POI = 113;
    int EVENT_SDK_CHECK_AUTHORIZATION = 114;
    int EVENT_SDK_BACKGROUND_INIT = 115;


    /**
     * @param resultCode  result code
     * @param resultBundle the result bundle
     */
    public void onCallback(int resultCode, JSONObject resultBundle);
}
