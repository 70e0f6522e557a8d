/*
 * Central table of endpoint URLs for the video, feed, food and information services. Every
 * constant except REAL_TIME_REPORT_URL is built by string concatenation from URL_BASE. The host is
 * chosen once, when the class is first loaded, from the config setting read through
 * InterfaceManager. Later changes to that setting or to mUseTestServer do not alter the strings
 * already built.
 */
package com.telsalia.android.recreation.http;

import com.telsalia.android.recreation.interfase.InterfaceManager;

public class RecreationHttpApi {
    /**
     * Read once during static initialization, so the test or production choice for every URL below
     * follows from this value at that moment.
     */
    public static boolean mUseTestServer = InterfaceManager.getInstance().getConfigSetting().useTestServer();

    /**
     * The two-level paths below stack on this base, for example URL_VIDEO_BASE + "/config" gives
     * the config endpoint under /videoadapt/baseinfo.
     */
    public static final String URL_BASE = mUseTestServer ? "https://t-apicloud.example/api-test" : "https://apicloud.example/api";

    public static final String URL_VIDEO_BASE = URL_BASE + "/videoadapt/baseinfo";
    public static final String URL_VIDEO_DYNAMIC = URL_BASE + "/videoadapt/dynamic2";
    public static final String URL_VIDEO_FOOD = URL_BASE + "/retail-takeout/food";


    public static final String URL_VIDEO_CONFIG_BASE_INFO = URL_VIDEO_BASE + "/config";
    public static final String URL_VIDEO_CREATE_ORDER = URL_VIDEO_BASE + "/order";
    public static final String URL_VIDEO_QUERY_CHARGE_DETAIL = URL_VIDEO_BASE + "/queryOrder";
    public static final String URL_VIDEO_QUERY_ORDER = URL_VIDEO_BASE + "/getConfirmOrderInfo";

    public static final String URL_VIDEO_SINGLE_CHANNEL_DATA = URL_VIDEO_DYNAMIC + "/channel";
    public static final String URL_VIDEO_SECOND_CLASS_DATA = URL_VIDEO_DYNAMIC  + "/tag";
    public static final String URL_VIDEO_PUSH_DATA = URL_VIDEO_BASE + "/detailPush";
    public static final String URL_VIDEO_DETAIL = URL_VIDEO_DYNAMIC  + "/detail";
    public static final String URL_VIDEO_ALL_CHANNEL = URL_VIDEO_DYNAMIC + "/channels";
    /**
     * Resolves to the same path as URL_VIDEO_DETAIL, and getHimalayaDetailUrl appends the album id
     * to it as one more path segment.
     */
    public static final String URL_HIMALAYA_DETAIL_DATA = URL_VIDEO_DYNAMIC +  "/detail";
    public static final String URL_VIDEO_ACTIVIVE = URL_VIDEO_BASE +  "/activeInfo";
    public static final String URL_VIDEO_UPLOAD_PLAY_HISTORY = URL_VIDEO_BASE +  "/playData";
    public static final String URL_VIDEO_HOT_VIDEOS = URL_VIDEO_DYNAMIC +  "/hotVideos";
    public static final String URL_VIDEO_GET_HISTORY = URL_VIDEO_BASE +  "/playHistory";
    public static final String URL_VIDEO_DELETE_HISTORY = URL_VIDEO_BASE + "/playDelete";
    public static final String URL_VIDEO_DETAIL_CONFIG = URL_VIDEO_BASE + "/detailAd";

    /**
     * The Wi-Fi and 4G feed lists share the /shortVideo suffix under different bases: dynamic2 for
     * the Wi-Fi list and baseinfo for the 4G list.
     */
    public static final String URL_FEED_VIDEO_LIST_WIFI  = URL_VIDEO_DYNAMIC + "/shortVideo";
    public static final String URL_FEED_VIDEO_LIST_4G  = URL_VIDEO_BASE + "/shortVideo";
    public static final String URL_FEED_LIKE  = URL_VIDEO_BASE + "/likeData";


    public static final String URL_FOOD_PUSH = URL_VIDEO_FOOD + "/flow/product";


    public static final String URL_IMMERSE_PUSH = URL_BASE + "/information/video/recommend";
    public static final String URL_FEEDS_LIST_PUSH = URL_BASE + "/information/video/list";
    public static final String URL_USER_REACTION = URL_BASE + "/information/info/realtime/react";

    /**
     * Uses its own host pair rather than URL_BASE, switched by the same test flag.
     */
    public static final String REAL_TIME_REPORT_URL = mUseTestServer ? "https://t-realtime-app-tracker.example/app/gzupload" : "https://realtime-app-tracker.example/app/gzupload";

    /**
     * For example, albumId "123" yields URL_VIDEO_DYNAMIC + "/detail/123". The id is appended as
     * given, and Java string concatenation turns a null id into the text null.
     */
    public static final String getHimalayaDetailUrl(String albumId) {
        return URL_HIMALAYA_DETAIL_DATA + "/" +albumId;
    }


}
