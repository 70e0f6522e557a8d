/*
 * Collects request parameters in a map. The constructor seeds a timestamp, a sign generated from
 * that same timestamp, and the device id. Callers chain addParam for more entries, and
 * toQueryString URL-encodes the pairs into key=value joined by "&".
 */
package wo.game.zhui.net;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.util.TokenUtils;

public class RequestParams {
    public Map<String, String> params = new HashMap<>();

    public RequestParams() {
        String timestamp = TokenUtils.getTimestampString();
        params.put("time", timestamp);
        params.put("sign", TokenUtils.generateSign(timestamp));
        params.put("deviceId", GamePlugGlobl.getDeviceId());
    }

    /**
     * Putting an existing key, including time, sign or deviceId, overwrites the earlier value.
     */
    public RequestParams addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Pairs come out in HashMap iteration order, and the final "&" is trimmed. For {a=1, b=x y}
     * the result is "a=1&b=x%20y" or the same pairs in the other order.
     */
    public String toQueryString() {
        String result = "";
        for (String key : params.keySet()) {
            result += Uri.encode(key) + "=" + Uri.encode(params.get(key)) + "&";
        }

        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static String computeSign(Map<String, String> params) {
        return null;
    }
}
