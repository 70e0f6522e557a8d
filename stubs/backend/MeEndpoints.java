// Part of the backend stand-in: what the Me tab's account pages read besides the account itself:
// the dynamic system parameters (the service phone of the contact page) and each user's coin
// ledger (the operator credits coins for a finished task; the balance is the sum of the ledger); the
// online mall's app config and the mall logins it hands to signed-in users.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeEndpoints {
    /** The system parameters the server ships (name, value). */
    static final String[][] SYSTEM_PARAMS = {{"servicePhone", "95105105"}, {"serviceTime", "08:30-21:00"}};

    /** The online mall (Youzan shop) the server points the app at: client id, shop (kdt) id. */
    static final String MALL_CLIENT_ID = "crgt-mall-client";
    static final String MALL_KDT_ID = "40210001";

    private static final Map<String, List<JSONObject>> coinsByUser = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> mallLoginByUser = new ConcurrentHashMap<>();
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    private MeEndpoints() {
    }

    /** The operator credits (or, negative, debits) coins to the account of a mobile for a named task. */
    public static void credit(String mobile, String name, int coin) {
        JSONObject profile = AccountEndpoints.profileOf(mobile);
        if (profile == null) {
            throw new IllegalArgumentException("no account for " + mobile);
        }
        JSONObject record = new JSONObject();
        record.put("name", name);
        record.put("coin", coin);
        record.put("time", System.currentTimeMillis());
        coinsByUser.computeIfAbsent(profile.getString("userNo"), u -> new CopyOnWriteArrayList<>()).add(record);
    }

    /** The mall login the account of a mobile holds now, or null when it has none. */
    public static JSONObject mallLoginOf(String mobile) {
        JSONObject profile = AccountEndpoints.profileOf(mobile);
        return profile == null ? null : mallLoginByUser.get(profile.getString("userNo"));
    }

    static void register(Backend b) {
        b.on("/online-mall/online/mall/appConfig", call -> {
            JSONObject data = new JSONObject();
            data.put("clientId", MALL_CLIENT_ID);
            data.put("kdtId", MALL_KDT_ID);
            return data;
        });
        b.on("/youzan/login", call -> mallLoginByUser.computeIfAbsent(b.user(call), user -> {
            JSONObject login = new JSONObject();
            login.put("accessToken", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
            login.put("cookieKey", "open_cookie_" + MALL_KDT_ID);
            login.put("cookieValue", "YZ" + user);
            return login;
        }));
        b.on("/youzan/logout", call -> {
            mallLoginByUser.remove(b.user(call));
            return new JSONObject();
        });
        b.on("/infrastructure/remoteConfig/dynamicConfig", call -> {
            JSONArray records = new JSONArray();
            for (String[] p : SYSTEM_PARAMS) {
                JSONObject record = new JSONObject();
                record.put("name", p[0]);
                record.put("value", p[1]);
                records.add(record);
            }
            JSONObject data = new JSONObject();
            data.put("records", records);
            return data;
        });
        b.on("/integral-system/coin/info", call -> {
            int sum = 0;
            for (JSONObject r : ledger(b.user(call))) {
                sum += r.getIntValue("coin");
            }
            JSONObject data = new JSONObject();
            data.put("coin", sum);
            return data;
        });
        b.on("/integral-system/coin/list", call -> {
            List<JSONObject> ledger = new ArrayList<>(ledger(b.user(call)));
            ledger.sort((x, y) -> Long.compare(y.getLongValue("time"), x.getLongValue("time")));
            int size = call.params.getIntValue("size") <= 0 ? 20 : call.params.getIntValue("size");
            // The list page asks for page 0 first and counts full pages from 1 after that.
            int current = Math.max(call.params.getIntValue("current"), 1);
            JSONArray records = new JSONArray();
            for (int i = (current - 1) * size; i < ledger.size() && records.size() < size; i++) {
                records.add(ledger.get(i));
            }
            JSONObject data = new JSONObject();
            data.put("current", String.valueOf(current));
            data.put("size", String.valueOf(size));
            data.put("total", String.valueOf(ledger.size()));
            data.put("pages", String.valueOf((ledger.size() + size - 1) / size));
            data.put("records", records);
            return data;
        });
    }

    private static List<JSONObject> ledger(String user) {
        return coinsByUser.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
    }
}
