/*
 * Convenience wrappers that build an event body from alternating key and value strings and pass it
 * to ReportStartService as a normal or real-time event, plus a pass-through to HexUtil's signing.
 */
package com.telsalia.ilife.common.report;

import android.text.TextUtils;

import com.telsalia.ilife.common.report.util.HexUtil;

import java.util.HashMap;

public class ReportUtil {
    public static void report(String name, String... body) {
        ReportStartService.reportEvent(name, getEventBody(body));
    }

    public static void reportRealTime(String name, String... body) {
        ReportStartService.realTimeEvent(name, getEventBody(body));
    }

    /**
     * Returns an empty map unless the argument count is even and non-zero. Pairs with an empty key
     * or value are skipped, so ("a","1","b","") yields {a=1}, and a repeated key keeps its last
     * value.
     */
    public static HashMap<String, String> getEventBody(String... body) {
        HashMap<String, String> bodyMap = new HashMap<>();
        if (body != null && body.length > 0 && body.length % 2 == 0) {
            for (int i = 0; i < body.length; i += 2)
                if (!TextUtils.isEmpty(body[i]) && !TextUtils.isEmpty(body[i + 1])){
                    bodyMap.put(body[i], body[i + 1]);
                }
        }
        return bodyMap;
    }

    public static String hmacSHA256Encrypt(String value,String key){
        return HexUtil.hmacSHA256Encrypt(value, key);
    }
}
