/*
 * Builds DefinitionInfo lists of selectable video qualities from three sources and picks the entry
 * to show and play: an HLS JSON array, a player SDK video info with its bit streams, and a user
 * JSON object of URLs. All three share integer quality codes. The maps below label these codes and
 * convert them to and from short keys. The fixed order 4, 0, 1, 2, 5 sorts lists from the 1080P
 * label down to the 270P label. getDefaultDefinition chooses 4 or 3 from the device level and the
 * network, and caches the level in the static sDeviceLevel, which setDeviceLevel can preset.
 */
package com.alipay.mobile.beehive.video.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.NetworkUtil;
import com.alipay.mobile.beehive.video.utils.DTNNetworkTools;
import com.alipay.mobile.monitor.api.DevicePerformanceToolset;
import com.alipay.mobile.monitor.api.MonitorFactory;
import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.util.MappingTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 清晰度工具类
 */

public class DefinitionUtils {

    public static final String TAG = "DefinitionUtils";

    public static final String DEVICE_HIGH = "high";
    public static final String DEVICE_MID = "medium";
    public static final String DEVICE_LOW = "low";

    /**
     * Cached device level. It is null or empty until setDeviceLevel or the first detection in
     * getDefaultDefinition fills it, and once it is set, later calls skip detection.
     */
    public static String sDeviceLevel;

    /**
     * Labels for SDK quality codes. parseUpsInfo skips any bit stream whose code has no label
     * here, except the current one.
     */
    public static Map<Integer, String> sDefinitionMap = new HashMap<Integer, String>() {{
        put(4, "蓝光 1080P");
        put(0, "超清 720P");
        put(1, "高清 540P");
        put(2, "标清 360P");
        put(5, "省流 270P");
    }};

    /**
     * Display labels keyed by the short definition keys that parseUserInfo reads from each URL
     * entry.
     */
    public static Map<String, String> sUserDefStringMap = new HashMap<String, String>() {{
        put("FD", "流畅");
        put("LD", "标清");
        put("SD", "高清");
        put("HD", "超清");
        put("2K", "蓝光");
        put("4K", "4K");
    }};

    /**
     * Maps each short key to a quality code. The codes match sDefinitionMap except 4K, whose 99 is
     * outside the priority order used for sorting.
     */
    public static Map<String, Integer> sUserDefIntMap = new HashMap<String, Integer>() {{
        put("FD", 5);
        put("LD", 2);
        put("SD", 1);
        put("HD", 0);
        put("2K", 4);
        put("4K", 99);
    }};

    /**
     * Inverse of sUserDefIntMap, used by qualityToDef.
     */
    public static Map<Integer, String> sUserIntDefMap = new HashMap<Integer, String>() {{
        put(5, "FD");
        put(2, "LD");
        put(1, "SD");
        put(0, "HD");
        put(4, "2K");
        put(99, "4K");
    }};

    /**
     * Maps the codes returned by getDefaultDefinition (4 or 3) to a resolution string. This
     * numbering is not the one in sDefinitionMap: 4 gives "720P" here but is labelled 1080P there.
     * Any code outside 0 to 5 falls back to "720P".
     */
    public static final String mapDefinitionString(int definition) {
        switch (definition) {
            case 0:
                return "720P";
            case 1:
            case 2:
                return "360P";
            case 3:
                return "540P";
            case 4:
                return "720P";
            case 5:
                return "1080P";
        }
        return "720P";
    }

    /**
     * Presets the cached device level, ignoring empty input so an existing level is kept.
     * getDefaultDefinition matches the value case-insensitively against the three DEVICE_
     * constants.
     */
    public static void setDeviceLevel(String level) {
        LogUtils.debug(TAG, "setDeviceLevel, level=" + level);
        if (!TextUtils.isEmpty(level)) {
            sDeviceLevel = level;
        }
    }

    /**
     * Turns an HLS variant array into one Definition per entry with positive width and height; all
     * entries share hlsAddress and are told apart by programId. Returns null for empty input or
     * when fewer than two usable entries remain, and an empty DefinitionInfo when the array is
     * empty. If parsing throws, for example when hlsInfo is a JSON object rather than an array, it
     * returns whatever was built so far.
     */
    public static DefinitionInfo parseHlsInfo(String hlsAddress, String hlsInfo, int width, int height) {
        if (TextUtils.isEmpty(hlsInfo)) {
            return null;
        }
        DefinitionInfo definitionInfo = new DefinitionInfo();
        try {
            JSONArray jsonObject = (JSONArray) JSONArray.parse(hlsInfo);
            LogUtils.verbose(TAG, "parseUpsInfo, jsonObject=" + jsonObject);
            if (jsonObject == null || jsonObject.size() <= 0) {
                LogUtils.verbose(TAG, "parseUpsInfo, definitionInfo=" + definitionInfo);
                return definitionInfo;
            }
            Iterator it = jsonObject.iterator();
            while (it.hasNext()) {
                Object object = it.next();
                LogUtils.verbose(TAG, "parseUpsInfo, object=" + object);
                if (object != null && object instanceof JSONObject) {
                    JSONObject hlsObject = (JSONObject) object;
                    int program = hlsObject.getIntValue("program");
                    int itemWidth = hlsObject.getIntValue("width");
                    int itemHeight = hlsObject.getIntValue("height");
                    int bitRate = hlsObject.getIntValue("bps");
                    LogUtils.verbose(TAG, "parseUpsInfo, width=" + itemWidth + ", height=" + itemHeight + ", program=" + program);
                    if (itemWidth <= 0 || itemHeight <= 0) {
                        continue;
                    }
                    // The shorter side names the entry, so 1280x720 and 720x1280 both give "720
                    // P", while quality keeps the height for sorting.
                    int w = itemWidth > itemHeight ? itemHeight : itemWidth;
                    String definitionText = w + " P";
                    Definition definition = new Definition();
                    definition.text = definitionText;
                    definition.desc = definitionText;
                    definition.quality = itemHeight;
                    definition.url = hlsAddress;
                    definition.programId = String.valueOf(program);
                    definition.width = itemWidth;
                    definition.height = itemHeight;
                    definition.bps = bitRate;
                    definitionInfo.addDefinition(definition);
                }
            }

            List<Definition> definitionList = definitionInfo.getDefinitionList();
            // A single variant offers no choice, so it is treated the same as having no info.
            if(definitionList == null || definitionList.size() < 2) {
                return null;
            }
            if (definitionList != null && definitionList.size() > 0) {
                // Sorts the returned list in place by height, highest first.
                Collections.sort(definitionList, new Comparator<Definition>() {
                    @Override
                    public int compare(Definition lhs, Definition rhs) {
                        return rhs.quality - lhs.quality;
                    }
                });

                // Every entry whose height equals the requested height becomes both real and
                // showing. With several matches, the last one in sorted order wins; with none,
                // both stay unset here.
                for (Definition item : definitionList) {
                    if (item.height == height) {
                        definitionInfo.setRealDefinition(item);
                        definitionInfo.setShowingDefinition(item);
                    }
                }
            }

            // Any non-empty config that parses to a JSON object adds an auto entry with quality 3
            // and an empty URL and makes it the showing entry; the real entry stays the height
            // match. A config that fails to parse is logged and adds nothing.
            String autoAdjustConfig = ConfigUtils.getConfigValue("playerAutoAdjustDefinition");
            LogUtils.warn(TAG, "parseUpsInfo, playerAutoAdjustDefinition=" + autoAdjustConfig);
            if (!TextUtils.isEmpty(autoAdjustConfig)) {
                try {
                    if (JSON.parseObject(autoAdjustConfig) != null) {
                        Definition autoDefinition = new Definition();
                        autoDefinition.text = "自动";
                        autoDefinition.desc = "自动";
                        autoDefinition.quality = 3;
                        autoDefinition.url = ""; // 自动下载的URL一开始设置为空
                        definitionInfo.addDefinition(autoDefinition);
                        definitionInfo.setShowingDefinition(autoDefinition); // 默认展示AUTO
                    }
                } catch (Exception e) {
                    LogUtils.printException(TAG, e);
                }
            }

            LogUtils.verbose(TAG, "parseUpsInfo, definitionInfo=" + definitionInfo);
        } catch (Throwable e) {
            LogUtils.printException(TAG, e);
        }
        return definitionInfo;
    }


    /**
     * Converts SDK bit streams into a DefinitionInfo. The current bit stream is added first even
     * if its code has no label. Every other stream is added only if it has a label and its code
     * differs from the current one, so extra streams sharing the current code are dropped. Returns
     * null when sdkVideoInfo is null or fewer than two entries were collected.
     */
    public static DefinitionInfo parseUpsInfo(SdkVideoInfo sdkVideoInfo) {
        if (sdkVideoInfo == null) {
            return null;
        }

        List<Definition> sdkDefinitionList = new ArrayList<>();

        // Stays -1 when there is no current bit stream; no labelled code equals -1, so no entry is
        // selected below in that case.
        int currentQuality = -1;
        BitStream currentBitStream = sdkVideoInfo.getCurrentBitStream();
        if (currentBitStream != null) {
            currentQuality = currentBitStream.getQualityType();
            String text = sDefinitionMap.get(currentQuality);
            Definition definition = new Definition();
            definition.text = text;
            definition.desc = MappingTable.getQualityText(currentQuality);
            definition.quality = currentQuality;
            definition.size = currentBitStream.getSize();
            definition.bitStream = currentBitStream;
            sdkDefinitionList.add(definition);
            LogUtils.debug(TAG, "parseUpsInfo, current=" + definition);
        }

        List<BitStream> bitStreamList = sdkVideoInfo.getBitStreamList();
        if (bitStreamList != null && bitStreamList.size() > 0) {
            for (BitStream bitStream : bitStreamList) {
                if (bitStream != null && bitStream.getQualityType() != currentQuality) {
                    int quality = bitStream.getQualityType();
                    String text = sDefinitionMap.get(quality);
                    if (!TextUtils.isEmpty(text)) {
                        Definition definition = new Definition();
                        definition.text = text;
                        definition.desc = MappingTable.getQualityText(quality);
                        definition.quality = quality;
                        definition.size = bitStream.getSize();
                        definition.bitStream = bitStream;
                        sdkDefinitionList.add(definition);
                    }
                }
            }
        }

        LogUtils.debug(TAG, "parseUpsInfo, definitions=" + sdkDefinitionList);
        if (sdkDefinitionList.size() < 2) {
            return null;
        }

        // Rebuilds the list in priority order and leaves out entries with a code outside this
        // array, such as an unlabelled current stream. For example, collected codes 1, 4, 2 come
        // out as 4, 1, 2.
        int[] priorityList = new int[]{4, 0, 1, 2, 5};

        DefinitionInfo definitionInfo = new DefinitionInfo();
        for (int i = 0; i < priorityList.length; i++) {
            int item = priorityList[i];
            for (Definition t : sdkDefinitionList) {
                if (item == t.quality) {
                    definitionInfo.addDefinition(t);
                }
            }
        }

        List<Definition> definitionList = definitionInfo.getDefinitionList();
        LogUtils.debug(TAG, "parseUpsInfo, definitionList=" + definitionList);
        if (definitionList != null && definitionList.size() > 0) {
            // The first entry with the current code becomes both showing and real; if none
            // matches, both stay unset.
            for (Definition item : definitionList) {
                if (item != null && item.quality == currentQuality) {
                    definitionInfo.setShowingDefinition(item);
                    definitionInfo.setRealDefinition(item);
                    break;
                }
            }
        }
        LogUtils.debug(TAG, "parseUpsInfo, currentDefinition=" + definitionInfo.getShowingDefinition());
        return definitionInfo;
    }


    /**
     * Parses a user JSON object whose "urls" array holds entries with "definition" (a key such as
     * "HD"), "url" and an optional "size"; the definition argument is the quality code to select.
     * Entries missing either field, or with an empty value, are skipped. The whole call returns
     * null if an entry is not an object, if its key is not in sUserDefIntMap (the Integer unboxing
     * then throws), or if no entry was collected.
     */
    public static DefinitionInfo parseUserInfo(String userInfo, int definition) {
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }

        LogUtils.debug(TAG, "parseUserInfo, srcList=" + userInfo + ", currentDefinition=" + definition);
        DefinitionInfo definitionInfo = new DefinitionInfo();
        // the last parsed definition, used as fallback when no entry matches
        Definition lastDefinition = null;
        try {
            JSONObject jsonObject = (JSONObject) JSON.parse(userInfo);
            if (jsonObject != null && jsonObject.containsKey("urls")) {
                JSONArray array = jsonObject.getJSONArray("urls");
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject item = (JSONObject) array.get(i);
                        if (item != null && item.containsKey("url") && item.containsKey("definition")) {
                            String userDefStr = item.getString("definition");
                            String url = item.getString("url");
                            if (!TextUtils.isEmpty(userDefStr) && !TextUtils.isEmpty(url)) {
                                Definition definitionItem = new Definition();
                                lastDefinition = definitionItem;
                                definitionItem.text = sUserDefStringMap.get(userDefStr);
                                definitionItem.desc = definitionItem.text;
                                definitionItem.quality = sUserDefIntMap.get(userDefStr);
                                definitionItem.url = url;

                                if (item.containsKey("size")) {
                                    try {
                                        definitionItem.size = item.getLongValue("size");
                                    } catch (Exception e) {
                                        LogUtils.printException(TAG, e);
                                    }
                                }
                                definitionInfo.addDefinition(definitionItem);

                                // A later entry with the same code replaces an earlier match.
                                if (definition == definitionItem.quality) {
                                    definitionInfo.setRealDefinition(definitionItem);
                                    definitionInfo.setShowingDefinition(definitionItem);
                                }
                            } else {
                                LogUtils.verbose(TAG, "parseUserInfo, definition or url is invalid, continue!");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        LogUtils.debug(TAG, "parseUserInfo, definitionInfo=" + definitionInfo);
        List<Definition> definitionList = definitionInfo.getDefinitionList();
        if (definitionList != null && definitionList.size() > 0) {
            // Uses the same priority order as parseUpsInfo. Entries coded 99 (4K) are not in it
            // and drop out of the sorted list. For example, input LD, HD, FD sorts to HD, LD, FD.
            int[] priorityList = new int[]{4, 0, 1, 2, 5};
            List<Definition> sortedDefinitionList = new ArrayList<>();
            for (int i = 0; i < priorityList.length; i++) {
                int item = priorityList[i];
                for (Definition t : definitionList) {
                    if (item == t.quality) {
                        sortedDefinitionList.add(t);
                    }
                }
            }
            definitionInfo.setDefinitionList(sortedDefinitionList);

            // Without a match, both fall back to the last valid entry in input order, which may be
            // one dropped from the sorted list.
            if (definitionInfo.getRealDefinition() == null) {
                definitionInfo.setRealDefinition(lastDefinition);
            }
            if (definitionInfo.getShowingDefinition() == null) {
                definitionInfo.setShowingDefinition(lastDefinition);
            }
        } else {
            definitionInfo = null;
        }
        return definitionInfo;
    }


    /**
     * Returns the code for a short key, e.g. "HD" gives 0. Strings made only of digits, and
     * unknown keys, give -1.
     */
    public static int defToQualityInt(String def) {
        if (!TextUtils.isDigitsOnly(def) && sUserDefIntMap.containsKey(def)) {
            return sUserDefIntMap.get(def);
        }
        return -1;
    }

    /**
     * Reverse lookup, e.g. 4 gives "2K"; unknown codes give an empty string.
     */
    public static String qualityToDef(int quality) {
        if (sUserIntDefMap.containsKey(quality)) {
            return sUserIntDefMap.get(quality);
        }
        return "";
    }

    /**
     * Chooses 4 or 3 as the starting code, which mapDefinitionString turns into "720P" or "540P";
     * a null context returns 4 at once. With the DTN QoS switch on (the default), only network
     * quality counts: Good keeps 4, anything else gives 3, and the device level is computed but
     * not used. With the switch off, Wi-Fi returns the device-based value and any other network
     * returns 3.
     */
    public static int getDefaultDefinition(Context context) {
        int finalDefinition = 4;
        if (context == null) {
            return finalDefinition;
        }

        int deviceDefinition = 4;
        // Detection runs only while no level is cached. If it throws, sDeviceLevel stays empty and
        // the next call tries again.
        if (TextUtils.isEmpty(sDeviceLevel)) {
            try {
                DevicePerformanceToolset.LEVEL deviceLevel = MonitorFactory.getMonitorContext().getDevicePerformanceToolset().getPerformanceLevel(context);
                LogUtils.warn(TAG, "getDefaultDefinition, deviceLevel=" + deviceLevel);
                switch (deviceLevel) {
                    case UNKNOWN: //unknown  and low config mobile phone
                    case LOW:
                        sDeviceLevel = DEVICE_LOW;
                        deviceDefinition = 3;
                        break;
                    // MIDDLE is cached as high, so it yields 4 like HIGH.
                    case MIDDLE: //default is high
                        sDeviceLevel = DEVICE_MID;
                        sDeviceLevel = DEVICE_HIGH;
                        deviceDefinition = 4;
                        break;
                    case HIGH:
                        sDeviceLevel = DEVICE_HIGH;
                        deviceDefinition = 4;
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                LogUtils.printException(TAG, e);
            }
        }

        // Recomputes the device value from the cached string, which also covers levels preset
        // through setDeviceLevel; any other string keeps the default 4.
        if (!TextUtils.isEmpty(sDeviceLevel)) {
            if (DEVICE_HIGH.equalsIgnoreCase(sDeviceLevel) || DEVICE_MID.equalsIgnoreCase(sDeviceLevel)) {
                deviceDefinition = 4;
            } else if (DEVICE_LOW.equalsIgnoreCase(sDeviceLevel)) {
                deviceDefinition = 3;
            }
        }
        LogUtils.debug(TAG, "getDefaultDefinition, sDeviceLevel=" + sDeviceLevel + ", by deviceLevel, definition=" + deviceDefinition);

        boolean useDtnQus = ConfigUtils.getBooleanConfig("beevideo_use_dtn_qos_when_get_definition", true);
        if (useDtnQus) {
            DTNNetworkTools.NetworkQos quality = DTNNetworkTools.getCurrentQos();
            switch (quality) {
                case Good:
                    break;
                default:
                    finalDefinition = 3;
                    break;
            }
            LogUtils.debug(TAG, "getDefaultDefinition, useDtnQus, quality=" + quality + ", finalDefinition=" + finalDefinition);
        } else {
            NetworkUtil.getInstance();
            NetworkUtil.Network network = NetworkUtil.getNetworkType(context);
            if (network != NetworkUtil.Network.NETWORK_WIFI) {
                finalDefinition = 3;
            } else {
                finalDefinition = deviceDefinition;
            }
            LogUtils.debug(TAG, "getDefaultDefinition, network=" + network + ", finalDefinition=" + finalDefinition);
        }
        return finalDefinition;
    }

    /**
     * Convenience wrapper returning the resolution string. For example, a call on a non-Wi-Fi
     * network with QoS off gets 3 and so "540P".
     */
    public static String getDefaultDefinitionString(Context context) {
        return mapDefinitionString(getDefaultDefinition(context));
    }
}
