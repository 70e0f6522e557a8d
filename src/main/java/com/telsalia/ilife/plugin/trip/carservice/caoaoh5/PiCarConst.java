/*
 * String constants for the car booking web pages and their client settings; the class is marked
 * deprecated.
 */
package com.telsalia.ilife.plugin.trip.carservice.caoaoh5;

/**
 * 约车常量
 */

@Deprecated
public class PiCarConst {
    public static final String caocao_home_url = "https://mobile.caocaokeji.cn/pay-travel/home";
    public static final String caocao_home_url_test = "https://test44mobile.caocaokeji.cn/pay-travel/home";

    public static final String caocao_journey_url = "https://mobile.caocaokeji.cn/pay-travel/journey";


    /**
     * Signing key and client id paired with the pages above.
     */
    public static final String signKey = "YOUR_SIGN_KEY";
    public static final String client_id = "YOUR_CLIENT_ID";


}
