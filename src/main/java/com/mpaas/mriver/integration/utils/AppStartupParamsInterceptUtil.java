/*
 * Derives a scene code from a launch channel string and stores it in the launch parameters Bundle
 * under PARAM_SCENE. handleStartupParams reads the chInfo channel, getSceneFromChannel trims it to
 * its base channel name, and getSceneFromConfig looks that name up in the static SCENE_INFO_CONFIG
 * table, falling back to SCENE_UNKNOWN.
 */
package com.mpaas.mriver.integration.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.fastjson.JSONObject;

public class AppStartupParamsInterceptUtil {
    public static final String PARAM_SCENE = "ap_framework_sceneId";
    public static final String PARAM_CHANNEL = "chInfo";
    public static final String CHANNEL_PREFIX = "ch_";
    public static final char CHANNEL_SPLIT = '_';
    public static final String SCENE_UNKNOWN = "0000";

    /**
     * Shared, publicly mutable lookup table filled once by the static block; several channels can
     * map to the same code, as the two entries for 1005 do.
     */
    public static final JSONObject SCENE_INFO_CONFIG = new JSONObject();

    static {
        SCENE_INFO_CONFIG.put("ch_tinycenter", "1001");
        SCENE_INFO_CONFIG.put("ch_alipaysearch", "1005");
        SCENE_INFO_CONFIG.put("ch_appid-20001003", "1005");
        SCENE_INFO_CONFIG.put("ch_share", "1007");
        SCENE_INFO_CONFIG.put("ch_scan", "1011");
        SCENE_INFO_CONFIG.put("ch_messageservice", "1014");
        SCENE_INFO_CONFIG.put("ch_life", "1020");
        SCENE_INFO_CONFIG.put("ch_desktop", "1023");
        SCENE_INFO_CONFIG.put("ch_othertinyapp", "1037");
        SCENE_INFO_CONFIG.put("ch_backfromtinyapp", "1038");
        SCENE_INFO_CONFIG.put("ch_tinylongpress", "1090");
        SCENE_INFO_CONFIG.put("ch_cityservice", "1200");
        SCENE_INFO_CONFIG.put("ch_zhima", "1201");
        SCENE_INFO_CONFIG.put("ch_carservice", "1202");
        SCENE_INFO_CONFIG.put("ch_medicalservice", "1203");
        SCENE_INFO_CONFIG.put("ch_college", "1204");
        SCENE_INFO_CONFIG.put("ch_school", "1205");
        SCENE_INFO_CONFIG.put("ch_sharebike", "1206");
        SCENE_INFO_CONFIG.put("ch_insurance", "1207");
        SCENE_INFO_CONFIG.put("ch_ttyl", "1208");
        SCENE_INFO_CONFIG.put("ch_membership", "1209");
        SCENE_INFO_CONFIG.put("ch_outerUrl", "1300");
        SCENE_INFO_CONFIG.put("ch_miniService", "miniService");
    }


    /**
     * 区别启动渠道
     */
    public static String getSceneFromChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return SCENE_UNKNOWN;
        }
        // The search starts at the prefix length so the underscore inside "ch_" is skipped.
        // Example: "ch_share_abc" finds '_' at index 8 and trims to "ch_share", giving "1007",
        // while "ch_scan" has no later '_' and is looked up whole. A string shorter than the
        // prefix yields -1 and is used unchanged.
        int splitIndex = channel.indexOf(CHANNEL_SPLIT, CHANNEL_PREFIX.length());
        String targetChannel = splitIndex != -1 ? channel.substring(0, splitIndex) : channel;
        return getSceneFromConfig(targetChannel);
    }

    public static String getSceneFromConfig(String channel) {
        String scene = SCENE_INFO_CONFIG.getString(channel);
        // A missing key and an empty mapped value both fall back to SCENE_UNKNOWN.
        if (TextUtils.isEmpty(scene)) {
            scene = SCENE_UNKNOWN;
        }
        return scene;
    }


    /**
     * 处理启动参数，添加域
     */
    public static void handleStartupParams(Bundle startParams) {
        if (startParams == null) {
            return;
        }
        String channel = BundleUtils.getString(startParams, PARAM_CHANNEL);

        // Without a channel, an existing scene value is kept and only a missing one is set to an
        // empty string. With a channel, the derived scene always overwrites any existing value,
        // including SCENE_UNKNOWN for unrecognized channels.
        if (TextUtils.isEmpty(channel)) {
            //如果没有渠道默认增加一个SCENE为空
            if (!startParams.containsKey(PARAM_SCENE)) {
                startParams.putString(PARAM_SCENE, "");
            }
        } else {
            String scene = getSceneFromChannel(channel);
            startParams.putString(PARAM_SCENE, scene);
        }
    }
}
