/*
 * Builds request parameters in a map prefilled with common fields: time, a signature derived from
 * that time, device id, src and user id. Callers add more through chained put calls and then read
 * the map or render it as a query string.
 */
package com.ralrotra.reader.wo.net;

import android.text.TextUtils;

import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public Map<String, String> params = new HashMap<String, String>();

    //公参固定写死

    public RequestParams() {
        // The timestamp is fetched once and reused for sign, so the time and sign fields always
        // match each other.
        String time = SignUtil.getTimestamp();
        params.put("time", time);
        String sign = SignUtil.sign(time);
        params.put("sign", sign);
        params.put("deviceId",ReaderPlugGlobl.getDeviceId());
        //value固定值2
        params.put("src", "2");

        params.put("uid", ReaderPlugGlobl.getUserId());
    }


    /**
     * Returns this so calls can be chained. A repeated key, including any common field, overwrites
     * the earlier value.
     */
    public RequestParams put(String key,String val){
        params.put(key,val);
        return this;
    }
    public static String sign(Map<String, String> params){

        return null;
    }

    public String buildQuery(){
        String queryStr = "";
        for (String key:params.keySet()
        ) {
            queryStr = queryStr+key+"="+params.get(key)+"&";
        }

        if(!TextUtils.isEmpty(queryStr)){
            // Trailing ampersand is cut, so {a=1, b=2} gives "a=1&b=2&" and then "a=1&b=2". Order
            // follows HashMap iteration and is not fixed. An empty map yields "".
            queryStr = queryStr.substring(0,queryStr.length()-1);
        }
        return queryStr;
    }
    /**
     * Returns the live map, so a caller's changes show up in later buildQuery calls.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
