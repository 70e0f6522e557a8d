/*
 * Builds request parameters by chaining add calls into a HashMap, then returns them either as the
 * map or as a key=value string joined with "&".
 */
package com.jess.arms.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GetParamsUtill {

    /**
     * A repeated key overwrites the earlier value.
     */
    Map<String, String> paramMap = new HashMap<>();

    public GetParamsUtill add(String key, String value) {
        paramMap.put(key, value);
        return this;
    }


    /**
     * 获取参数形式的map
     */

    public Map<String, String> getParams() {
        return paramMap;
    }

    public String getStrParams() {
        String str = "";
        Set<String> set = paramMap.keySet();
        // Pairs follow HashMap iteration order, not insertion order.
        for (String key : set) {
            str += key + "=" + paramMap.get(key) + "&";
        }
        // Drops the trailing "&"; an empty map gives "".
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }


    public static String sort(Map<String, String> paramsMap) {
        return null;
    }
}
