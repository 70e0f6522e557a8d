// Part of the backend stand-in: the ad server. Ad queries are answered per requested ad type from the
// campaigns booked for that type (none unless a caller books one); shown/click/close reports are kept.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdEndpoints {
    /** Ad type -> the ad infos (AdQueryResponse.Info fields) the server serves for it. */
    public static final Map<Integer, List<JSONObject>> CAMPAIGNS = new ConcurrentHashMap<>();
    /** The ad types of each query received, in order. */
    public static final List<List<Integer>> QUERIES = new CopyOnWriteArrayList<>();
    /** The events of the action reports received (adType, adId, action...). */
    public static final List<JSONObject> REPORTS = new CopyOnWriteArrayList<>();

    private AdEndpoints() {
    }

    /** Makes the server serve info for ad type {@code type}. */
    public static void book(int type, JSONObject info) {
        CAMPAIGNS.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(info);
    }

    static void register(Backend b) {
        b.on("/advertisement/queryV3", call -> {
            JSONObject request = request(call);
            JSONArray types = request.getJSONArray("adType");
            List<Integer> asked = types == null ? List.of() : types.toJavaList(Integer.class);
            QUERIES.add(asked);
            JSONArray dataList = new JSONArray();
            for (Integer type : asked) {
                JSONObject data = new JSONObject();
                data.put("adType", type);
                data.put("infos", new JSONArray(new java.util.ArrayList<>(CAMPAIGNS.getOrDefault(type, List.of()))));
                dataList.add(data);
            }
            JSONObject reply = new JSONObject();
            reply.put("dataList", dataList);
            return reply;
        });
        b.on("/advertisement/triggerV3", call -> {
            JSONArray events = request(call).getJSONArray("events");
            if (events != null) {
                for (int i = 0; i < events.size(); i++) {
                    REPORTS.add(events.getJSONObject(i));
                }
            }
            return new JSONObject();
        });
    }

    /** The ad request model: the decoded params, or the params object the body carries. */
    private static JSONObject request(Backend.Call call) {
        JSONObject params = call.params;
        if (params.get("params") instanceof JSONObject) {
            return params.getJSONObject("params");
        }
        if (call.body.get("params") instanceof JSONObject && call.body.getJSONObject("params").get("params") instanceof JSONObject) {
            return call.body.getJSONObject("params").getJSONObject("params");
        }
        return params;
    }
}
