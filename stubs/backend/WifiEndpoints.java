// Part of the backend stand-in: the train Wi-Fi portal's access control. It checks the request's
// signature (MD5 of sdata and the shared salt), then opens ("allow") or closes the network for the
// phone on the train access point it came through, and answers with the portal's status. The app's
// Wi-Fi config (wifi/order/getIPAppConfig) gives the address of the onboard portal.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WifiEndpoints {
    /** The salt the app and the portal share for the request signature. */
    static final String SIGN_SALT = "<sign_salt>";
    /** The SSID marker of the train's network. */
    static final String TRAIN_SSID = "高铁WiFi";

    /** The onboard portal's address on every train's network (the coach-info page is served there). */
    public static final String PORTAL_ADDRESS = "192.168.10.2";

    /** Phones the portal let through, with the access point (BSSID) each came through. */
    public static final Map<String, String> allowed = new ConcurrentHashMap<>();

    private WifiEndpoints() {
    }

    static void register(Backend b) {
        b.on("/wifi/order/getIPAppConfig", call -> {
            JSONArray ips = new JSONArray();
            ips.add(PORTAL_ADDRESS);
            JSONObject data = new JSONObject();
            data.put("ipList", ips);
            return data;
        });
        b.on("/wifi.example/accessControl", call -> {
            JSONObject reply = new JSONObject();
            String sdata = call.body.getString("sdata");
            if (sdata == null || !md5(sdata + SIGN_SALT).equals(call.body.getString("sign"))) {
                reply.put("retcode", "1001");
                reply.put("msg", "bad sign");
                return new Backend.Raw(reply);
            }
            JSONObject data = JSON.parseObject(sdata);
            String ssid = data.getString("ssid");
            String phone = data.getString("uphone");
            if (ssid == null || !ssid.contains(TRAIN_SSID)) {
                reply.put("retcode", "1002");
                reply.put("msg", "not on the train network: " + ssid);
                return new Backend.Raw(reply);
            }
            if (phone == null || phone.isEmpty()) {
                phone = String.valueOf(data.getLongValue("guid"));
            }
            int status;
            if ("allow".equals(data.getString("action"))) {
                // 1: opened now, 2: already open for this phone
                status = allowed.put(phone, String.valueOf(data.getString("bssid"))) == null ? 1 : 2;
            } else {
                allowed.remove(phone);
                status = 0;
            }
            reply.put("retcode", "0");
            reply.put("status", status);
            reply.put("paymentst", data.getString("paymentst"));
            return new Backend.Raw(reply);
        });
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte v : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", v & 0xff));
        }
        return sb.toString();
    }
}
