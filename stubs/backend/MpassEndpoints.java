// Part of the backend stand-in: the user centre's auth codes for the app's mini programs. A code is
// issued only to a logged-in user whose real name was confirmed; others get the "not real-name" refusal.
// The sign service registers the device a mini program signs on and hands it an opaque device string
// (which only the signing library can read).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MpassEndpoints {
    /** The server's answer to a user without a confirmed real name. */
    static final int NOT_REAL_NAME = 17029;
    /** The last auth code issued to each user. */
    private static final Map<String, String> codeByUser = new ConcurrentHashMap<>();

    /** The device each user last registered with the sign service (what the app sent), by user. */
    private static final Map<String, JSONObject> signDeviceByUser = new ConcurrentHashMap<>();

    private MpassEndpoints() {
    }

    /** The last auth code the server issued to the account of a mobile, or null. */
    public static String lastCode(String mobile) {
        String user = AccountEndpoints.userOf(mobile);
        return user == null ? null : codeByUser.get(user);
    }

    /** The device the user registered with the sign service, or null. */
    public static JSONObject signDevice(String user) {
        return signDeviceByUser.get(user);
    }

    static void register(Backend b) {
        b.on("/sign-service/internals/core/deviceInfo", call -> {
            String user = b.user(call);
            JSONObject device = new JSONObject(call.params);
            device.put("deviceStr", UUID.randomUUID().toString().replace("-", ""));
            signDeviceByUser.put(user, device);
            JSONObject data = new JSONObject();
            data.put("deviceInfo", device.getString("deviceStr"));
            return data;
        });
        b.on("/user-center/user/getAuthCode", call -> {
            String user = b.user(call);
            if (AccountEndpoints.realNameOf(user) == null) {
                throw new Backend.Failure(NOT_REAL_NAME, "real name not confirmed");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            codeByUser.put(user, code);
            JSONObject data = new JSONObject();
            data.put("authCode", code);
            return data;
        });
    }
}
