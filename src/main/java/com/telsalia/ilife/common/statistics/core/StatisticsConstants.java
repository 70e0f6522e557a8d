/*
 * Holds string constants in two nested interfaces, Body and EID. Every field is implicitly public
 * static final, so callers reach them as StatisticsConstants.Body.PAGE and the like without an
 * instance.
 */
package com.telsalia.ilife.common.statistics.core;

public interface StatisticsConstants {

    /**
     * Values mix lower-case and upper-case spellings across fields, and matching against them is
     * exact, so use the constant rather than retyping the literal.
     */
    interface Body {
        String CLINET = "client";

        String MAIN_PROCESS = "main_process";

        String TYPE = "TYPE";
        //耗时
        String DURING = "during";
        /**
         * Holds the same word as DURING with different letter case; Java string equality is
         * case-sensitive, so the two values never compare equal.
         */
        String B_DURING = "DURING";
        String NAME = "name";

        String SERVICE_PROVIDER = "SERVICE_PROVIDER";
        String STATUS = "STATUS";

        //页面名称
        String PAGE = "page";

        String SW = "SW";

        //车机ID
        String CAR_ID = "CAR_ID";

        //user id
        String USERID = "USERID";

        String HB = "HB";

        String PFC = "PFC";

        String LV = "LV";

        String RMT = "RMT";

        String TS = "TS";

        String PRMT = "PRMT";
        //开始时间
        String START_AT = "start_at";
        //结束时间
        String END_AT = "end_at";
        //所在城市
        String CITY_NAME = "CITY_NAME";

        /*DNS 解析耗时*/
        String DNS = "dns_during";

        String API_CODE = "api_code";

        String API_URL = "api_url";

        /*请求的body 大小*/
        String REQUEST_BODY_SIZE = "request_body_size";

        /*响应的body 大小*/
        String RESPOND_BODY_SIZE = "respond_body_size";

        /*请求真正完成的耗时,不包括 dns的*/
        String REAL_REQUEST_DURING = "REAL_REQUEST_DURING";
    }

    interface EID {

        /**
         * A single opaque string value; compare it exactly and do not build it from parts.
         */
        String PAGE_EID = "o_customize_tech_2";
    }
}
