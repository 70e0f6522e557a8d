// Part of the backend stand-in: the security handshake every encrypted request starts with (body
// key, device cguid) and the renting of login tokens.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class SessionEndpoints {
    static final long TOKEN_LIFE = 2 * 60 * 60 * 1000L;
    static final long REFRESH_LIFE = 30L * 24 * 60 * 60 * 1000L;

    private SessionEndpoints() {
    }

    static void register(Backend b) {
        b.on("/conn/conf/baseData", call -> {
            JSONObject data = new JSONObject();
            data.put("baseData", b.baseKey);
            return data;
        });
        b.on("/conn/conf/deviceInfo", call -> {
            String device = call.param("deviceId") + "|" + call.param("deviceInfo");
            String cguid = null;
            for (java.util.Map.Entry<String, String> e : b.deviceByCguid.entrySet()) {
                if (e.getValue().equals(device)) {
                    cguid = e.getKey();
                }
            }
            if (cguid == null) {
                cguid = UUID.randomUUID().toString().replace("-", "");
                b.deviceByCguid.put(cguid, device);
            }
            JSONObject data = new JSONObject();
            data.put("cguid", cguid);
            return data;
        });
        b.on("/user/token/rent", call -> {
            String user = b.userByRefreshToken.remove(String.valueOf(call.param("refreshToken")));
            if (user == null) {
                throw new Backend.Failure(10010, "refresh token unknown");
            }
            return issueTokens(b, user);
        });
    }

    /** New token and refresh token for a user, as login and token rent hand them out. */
    static JSONObject issueTokens(Backend b, String user) {
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        b.userByToken.put(token, user);
        b.userByRefreshToken.put(refresh, user);
        long now = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("tokenExpiresTime", now + TOKEN_LIFE);
        data.put("refreshToken", refresh);
        data.put("refreshTokenExpiresTime", now + REFRESH_LIFE);
        return data;
    }
}
