// Part of the backend stand-in: the pay centre's WeChat pay-score authorisation of each user. It is
// off until the user has confirmed it in WeChat (the billing side answers unpaid: nothing confirms it
// here); closing it is done by the server at once.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayEndpoints {
    private static final Map<String, Boolean> scoreOpenByUser = new ConcurrentHashMap<>();
    private static final Map<String, Integer> statusChecksByUser = new ConcurrentHashMap<>();

    private PayEndpoints() {
    }

    /** How often the app asked for this user's pay-score state. */
    public static int statusChecksOf(String mobile) {
        JSONObject profile = AccountEndpoints.profileOf(mobile);
        return profile == null ? 0 : statusChecksByUser.getOrDefault(profile.getString("userNo"), 0);
    }

    static void register(Backend b) {
        b.on("/pay-center/user/wx-score/accredit/status", call -> {
            String user = b.user(call);
            statusChecksByUser.merge(user, 1, Integer::sum);
            JSONObject data = new JSONObject();
            data.put("openState", scoreOpenByUser.getOrDefault(user, false));
            return data;
        });
        b.on("/pay-center/user/wx-score/accredit/choose", call -> {
            String user = b.user(call);
            JSONObject params = call.params.containsKey("params") ? call.params.getJSONObject("params") : call.params;
            JSONObject data = new JSONObject();
            if (params.getBooleanValue("choose")) {
                // Opening needs the user's confirmation in WeChat: the state stays as it is.
                data.put("status", 1);
                JSONObject credit = new JSONObject();
                credit.put("query", "mch_id=crgt&user=" + user);
                credit.put("miniprogramBusinesstype", "wxpayScoreEnable");
                data.put("wechatCredit", credit);
            } else {
                scoreOpenByUser.put(user, false);
                data.put("status", 0);
            }
            return data;
        });
    }
}
