/*
 * Builds the URL-encoded JSON value for the Extra-Info request header from three identifiers.
 */
package com.telsalia.ilife.common.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderUtils {
    public static final String EXTRA_INFO = "Extra-Info";

    /**
     * Returns an empty string when building or encoding fails, so callers always get a non-null
     * value.
     */
    public static String getExtraInfo(String entryId, String itemId, String index) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entryId", entryId);
            jsonObject.put("itemId", itemId);
            jsonObject.put("index", index);
            // Example: ids "a", "b" and "1" give a JSON with entryId, itemId and index, and URL
            // encoding turns its braces and quotes into %7B and %22.
            result = URLEncoder.encode(jsonObject.toString(), "utf-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
