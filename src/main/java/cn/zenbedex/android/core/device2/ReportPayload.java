/*
 * Builds the byte payload for a report from a DataHolder. Each field annotated with JsonKey holds
 * a ValueHolder whose value is serialized by type into a result object, while disabled holders
 * contribute only their labels to a side object nested as a string. The update mode then decides
 * the ending: in primary mode request and settings entries are added and the JSON is pruned to fit
 * maxSize; otherwise a new session id and timestamp are set in shared static state and a stamp is
 * appended to the unpruned text.
 */
package cn.zenbedex.android.core.device2;

import android.text.TextUtils;

import cn.zenbedex.android.core.BuildConstants;
import cn.zenbedex.android.core.ProfileCollector;
import cn.zenbedex.android.core.annotation.JsonKey;
import cn.zenbedex.android.core.config.Settings2;
import cn.zenbedex.android.core.identity.IdGenerator;
import cn.zenbedex.android.core.payload.ApiEntry;
import cn.zenbedex.android.core.payload.DataHolder;
import cn.zenbedex.android.core.payload.Payload;
import cn.zenbedex.android.core.payload.ValueHolder;
import cn.zenbedex.android.shell.common.CollectorError;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.utils.BoxUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    public static final String aliasKey = decode("", 124);
    /**
     * Serves both as the map entry read for Map values and as the updateMode value that selects
     * the primary branch.
     */
    public static final String primaryKey = decode("", 67);

    /**
     * Keys shortened, in this order, by the second stage of truncateJson when removing
     * prunableKeys was not enough.
     */
    public static final String[] fieldKeys = {
            decode("", 26),
            decode("", 57),
            decode("", 81),
            decode("", 38),
            decode("", 102),
            decode("", 35),
            decode("", 89),
            decode("", 76)
    };

    /**
     * 裁剪优先级
     */
    public static final String[] prunableKeys = {
            decode("", 29),
            decode("", 35),
            decode("", 97),
            decode("", 47),
            decode("", 119),
            decode("", 90),
            decode("", 107),
            decode("", 88),
            decode("", 62),
            decode("", 107),
            decode("", 15),
            decode("", 24),
            decode("", 20),
            decode("", 116)
    };

    public static byte[] buildPayload(DataHolder dataHolder, String updateMode, int maxSize) throws IllegalAccessException, JSONException, UnsupportedEncodingException {
        JSONObject result = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones; setAccessible lets private fields be read.
        for (Field field : dataHolder.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(JsonKey.class)) {
                field.setAccessible(true);
                JsonKey jsonKey = field.getAnnotation(JsonKey.class);
                ValueHolder holder = (ValueHolder) field.get(dataHolder);
                // A null holder still emits its key with an empty string; a disabled holder with a
                // non-blank label goes to the side object instead.
                if (holder == null) {
                    result.put(jsonKey.key(), "");
                } else if (holder.enabled) {
                    Object obj4 = holder.value;
                    if (obj4 instanceof Payload) {
                        String json = ((Payload) obj4).toJson();
                        if (json != null) {
                            result.put(jsonKey.key(), json);
                        }
                    } else if (obj4 instanceof String) {
                        result.put(jsonKey.key(), holder.value);
                    } else if (obj4 instanceof Map) {
                        String val1st = (String) ((Map) obj4).get(primaryKey);
                        String valAlias = (String) ((Map) holder.value).get(aliasKey);
                        String key = jsonKey.key();
                        String finalVal;
                        // Picks the primary entry in primary mode and the alias entry otherwise;
                        // if the chosen entry is missing, org.json put with a null value removes
                        // the key rather than storing null.
                        if (updateMode.equals(primaryKey)) {
                            finalVal = val1st;
                        } else {
                            finalVal = valAlias;
                        }
                        result.put(key, finalVal);
                    } else if (obj4 != null) {
                        result.put(jsonKey.key(), holder.value);
                    }
                } else if (!ConsistencyChecker.isBlank(holder.label)) {
                    jsonObject2.put(jsonKey.key(), holder.label);
                }
            }
        }

        // optInt and optLong give 0 for a missing key, so the XOR is written only when the second
        // value is nonzero; e.g. 5 and 3 give 6.
        long intValue = result.optInt(decode("", 109));
        long longValue = result.optLong(decode("", 5));
        if (longValue != 0) {
            result.put(decode("", 42), intValue ^ longValue);
        }

        result.put(decode("", 119), ApiEntry.nativeCallTrace);
        // Resetting after reading means each trace in ApiEntry.nativeCallTrace is sent in one
        // payload only.
        ApiEntry.nativeCallTrace = "";
        jsonObject2.put(decode("", 98), CollectorError.getErrorMsg());
        result.put(decode("", 73), jsonObject2.toString());
        // Snapshot taken before the request id and setting name are added, so the non-primary
        // branch sends neither.
        String tmpPayload = result.toString();
        if (updateMode.equals(primaryKey)) {
            result.put(decode("", 96), ProfileCollector.requestId);
            result.put(decode("", 19), Settings2.settingName);
            return truncateJson(result, maxSize).getBytes(decode("", 55));
        } else {
            // Only this branch updates the shared session id and stamp and calls HelperJNI.exprot,
            // and its payload is never truncated, so maxSize is ignored here.
            BuildConstants.sessionId = IdGenerator.generateId(36);
            HelperJNI.exprot(2, 0);
            BoxUtil.stamp = System.currentTimeMillis();
            String stampStr = BoxUtil.stamp + BuildConstants.stampSuffix;
            // The stamp text is followed by a separator and its own length plus one, e.g. a
            // 15-character stamp text gets 16 appended.
            int len = stampStr.length() + 1;
            stampStr = stampStr + decode("", 43) + len;
            return (tmpPayload + stampStr).getBytes(decode("", 2));
        }
    }

    /**
     * 裁剪Json
     */
    public static String truncateJson(JSONObject jsonObject, int maxSize) throws JSONException {
        // Integer arithmetic: maxSize 40000 gives 30000, minus 1024 is 28976, times 3 over 4 is
        // 21732, minus 16 is 21716; dividing by 0.7 gives a limit of 31022, with 1024 as the
        // floor. The check uses String.length, counting chars rather than bytes.
        int targetByteSize = ((((maxSize*3)/4) - 1024)*3) / 4 - 16;
        int maxJsonLen = (int) (targetByteSize / 0.7);
        if (maxJsonLen < 1024) {
            maxJsonLen = 1024;
        }
        if (jsonObject.toString().length() < maxJsonLen) {
            return jsonObject.toString();
        }
        // Keys are copied once up front, so later membership tests see the original key set even
        // after removals.
        Iterator<String> keys = jsonObject.keys();
        List tmpKeys = new ArrayList();
        while (keys.hasNext()){
            tmpKeys.add(keys.next());
        }
        int i;
        // Keys are removed one at a time in priority order, returning as soon as the text drops
        // below the limit.
        for (i = 0; i < prunableKeys.length; i++) {
            if (tmpKeys.contains(prunableKeys[i])) {
                jsonObject.remove(prunableKeys[i]);
            }
            if (jsonObject.toString().length() < maxJsonLen) {
                return jsonObject.toString();
            }
        }
        for (i = 0; i < fieldKeys.length; i++) {
            String key = fieldKeys[i];
            // Once under the limit the loop stops, leaving later field keys intact; if every stage
            // runs, the result may still exceed the limit.
            if (jsonObject.toString().length() >= maxJsonLen) {
                if (tmpKeys.contains(key)) {
                    if (decode("", 48).equals(key)) {
                        // This key holds a JSON array as text; only its first three items are
                        // kept.
                        jsonObject.put(key, headItems(new JSONArray(jsonObject.getString(key)), 3).toString());
                    } else if (decode("", 51).equals(key)) {
                        String val2 = jsonObject.getString(key);
                        if (val2.contains(decode("", 48))) {
                            // The value is split in two on a separator; each part is extended with
                            // fixed text, parsed as a JSON array and cut to its first item, and
                            // the two are rejoined.
                            String[] tmp = val2.trim().split(decode("", 17));
                            JSONArray jia = headItems(new JSONArray(tmp[0] + decode("", 13)), 1);
                            JSONArray jib = headItems(new JSONArray(decode("", 96) + tmp[1]), 1);
                            jsonObject.put(key, jia.toString() + decode("", 10) + jib.toString());
                        } else {
                            jsonObject.put(key, headItems(new JSONArray(jsonObject.getString(key)), 1).toString());
                        }
                    } else if (decode("", 96).equals(key)) {
                        trimField(jsonObject, key);
                    } else {
                        // Any other listed key is blanked but keeps its entry.
                        jsonObject.put(key, "");
                    }
                }
            } else {
                break;
            }
        }
        return jsonObject.toString();
    }

    /**
     * Copies at most valve leading items, e.g. five items with valve 3 keep the first three; a
     * shorter array is copied whole and valve 0 or less gives an empty array.
     */
    public static JSONArray headItems(JSONArray jsonArray, int valve) throws JSONException {
        JSONArray jsonArray2 = new JSONArray();
        int i = 0;
        int jsonArrayLen = jsonArray.length();
        for (int i2 = 0; i2 < jsonArrayLen && i < valve; i2++) {
            jsonArray2.put(jsonArray.get(i2));
            i++;
        }
        return jsonArray2;
    }

    public static void trimField(JSONObject valueObj, String key) throws JSONException {
        // A null or empty value removes the key.
        String val = valueObj.getString(key);
        if (TextUtils.isEmpty(val)) {
            valueObj.remove(key);
            return;
        }
        String[] tmp = val.split(decode("", 1));
        int tmpKeyLen = 0;
        int trimLen = 0;
        int segmentsLen = 0;
        // trimLen is the end of the third non-empty segment: segment lengths plus index i, which
        // counts one char per separator passed. With a one-character separator such as a comma,
        // a,,bb,c,d gives ends 1, 5, 7 and keeps a,,bb,c.
        for (int i = 0; i < tmp.length; i++) {
            if (!"".equals(tmp[i])) {
                tmpKeyLen += 1;
                segmentsLen += tmp[i].length();
                trimLen = segmentsLen + i;
                if (tmpKeyLen == 3) {
                    break;
                }
            }
        }
        // A value made only of separators has no non-empty segment and is removed.
        if (tmpKeyLen == 0) {
            valueObj.remove(key);
        } else {
            valueObj.put(key, val.substring(0, trimLen));
        }
    }

    // 解码混淆字符串
    public static String decode(String v, int mask) {
        try {
            int len = v.length() / 2;
            char[] temp = v.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(temp[(i * 2) + 1]) | ("".indexOf(temp[i * 2]) << 4));
            }
            // Same scheme as FileUtil2.decode, with mask constant 0x2d and first-byte key 0x53.
            byte m = (byte) (mask ^ 0x2d);
            int len2 = bytes.length;
            bytes[0] = (byte) (bytes[0] ^ 0x53);
            byte p = bytes[0];
            for (int i = 1; i < len2; i++) {
                byte c = bytes[i];
                bytes[i] = (byte) (p ^ bytes[i] ^ m);
                p = c;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
