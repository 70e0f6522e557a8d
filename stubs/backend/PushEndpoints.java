// Part of the backend stand-in: the push centre. It keeps each user's notices (put there by the
// operator's side, see notify), their read flags, the promotion and system push switches, the
// devices' push tokens and the push statistics the app reports.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class PushEndpoints {
    /** The message types the push centre knows, with the names it gives them (id, name). */
    static final Object[][] TYPES = {{1, "重要通知"}, {2, "精选活动"}, {3, "行程消息"}};

    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Map<String, List<JSONObject>> noticesByUser = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> promotionByUser = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> systemSwitchByCguid = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> pushTokenByCguid = new ConcurrentHashMap<>();
    private static final List<JSONObject> statistics = new CopyOnWriteArrayList<>();

    private PushEndpoints() {
    }

    /** The operator sends a notice to the account of a mobile; returns its id. */
    public static String notify(String mobile, int msgType, String title, String content, String routerUrl) {
        JSONObject profile = AccountEndpoints.profileOf(mobile);
        if (profile == null) {
            throw new IllegalArgumentException("no account for " + mobile);
        }
        JSONObject notice = new JSONObject();
        notice.put("msgId", String.valueOf(NEXT_ID.getAndIncrement()));
        notice.put("msgType", msgType);
        notice.put("title", title);
        notice.put("subTitle", "");
        notice.put("content", content);
        notice.put("routerUrl", routerUrl);
        notice.put("onlineTime", System.currentTimeMillis());
        notice.put("read", false);
        noticesByUser.computeIfAbsent(profile.getString("userNo"), u -> new CopyOnWriteArrayList<>()).add(notice);
        return notice.getString("msgId");
    }

    /** How many of the notices of a mobile's account are unread. */
    public static int unreadOf(String mobile) {
        JSONObject profile = AccountEndpoints.profileOf(mobile);
        return profile == null ? 0 : unread(notices(profile.getString("userNo")), null);
    }

    /** The promotion push switch the account of a mobile saved, or null when it never set one. */
    public static Boolean promotionOf(String mobile) {
        JSONObject profile = AccountEndpoints.profileOf(mobile);
        return profile == null ? null : promotionByUser.get(profile.getString("userNo"));
    }

    /** The push token a device (cguid) registered last, with the user it was sent for. */
    public static JSONObject pushTokenOf(String cguid) {
        return pushTokenByCguid.get(cguid);
    }

    /** The push statistics reported so far (pushId, statisticsType). */
    public static List<JSONObject> statistics() {
        return statistics;
    }

    static void register(Backend b) {
        b.on("/push-center/notify/getUnreadMsgCount", call -> {
            JSONObject data = new JSONObject();
            data.put("unreadMsgCount", unread(notices(b.user(call)), null));
            return data;
        });
        b.on("/push-center/notify/msgTypeList", call -> {
            List<JSONObject> notices = notices(b.user(call));
            JSONArray records = new JSONArray();
            for (Object[] type : TYPES) {
                JSONObject latest = null;
                for (JSONObject n : notices) {
                    if (n.getIntValue("msgType") == (Integer) type[0]
                            && (latest == null || n.getLongValue("onlineTime") >= latest.getLongValue("onlineTime"))) {
                        latest = n;
                    }
                }
                if (latest == null) {
                    continue;
                }
                JSONObject record = new JSONObject();
                record.put("messageType", type[0]);
                record.put("title", type[1]);
                record.put("content", latest.getString("title"));
                record.put("onlineTime", latest.getLongValue("onlineTime"));
                record.put("unReadCount", unread(notices, (Integer) type[0]));
                records.add(record);
            }
            JSONObject data = new JSONObject();
            data.put("records", records);
            data.put("unReadTotalCount", unread(notices, null));
            return data;
        });
        b.on("/push-center/notify/readAll", call -> {
            for (JSONObject n : notices(b.user(call))) {
                n.put("read", true);
            }
            return new JSONObject();
        });
        b.on("/push-center/notify/getMsgList", call -> {
            List<JSONObject> notices = new ArrayList<>(notices(b.user(call)));
            notices.sort((x, y) -> Long.compare(y.getLongValue("onlineTime"), x.getLongValue("onlineTime")));
            Integer type = call.params.getInteger("msgType");
            String after = call.param("msgId");
            int size = call.params.getInteger("pageSize") == null ? 20 : call.params.getInteger("pageSize");
            boolean started = after == null || after.isEmpty();
            JSONArray records = new JSONArray();
            for (JSONObject n : notices) {
                if (type != null && n.getIntValue("msgType") != type) {
                    continue;
                }
                if (!started) {
                    started = n.getString("msgId").equals(after);
                    continue;
                }
                if (records.size() == size) {
                    break;
                }
                // Listing a notice to its user reads it.
                n.put("read", true);
                JSONObject record = new JSONObject(n);
                record.remove("read");
                record.remove("msgType");
                records.add(record);
            }
            JSONObject data = new JSONObject();
            data.put("records", records);
            return data;
        });
        b.on("/push-center/push/client/getPromotionSwitch", call -> {
            JSONObject data = new JSONObject();
            data.put("switchStatus", promotionByUser.getOrDefault(b.user(call), true));
            return data;
        });
        b.on("/push-center/push/client/setPromotionSwitch", call -> {
            promotionByUser.put(b.user(call), call.params.getBooleanValue("switchStatus"));
            return result(true);
        });
        b.on("/push-center/push/client/setSystemSwitchStatus", call -> {
            systemSwitchByCguid.put(String.valueOf(call.cguid), call.params.getBooleanValue("switchStatus"));
            return result(true);
        });
        b.on("/push-center/push/client/statistics", call -> {
            statistics.add(new JSONObject(call.params));
            return result(true);
        });
        b.on("/user-center/conn/conf/pushToken", call -> {
            JSONObject record = new JSONObject(call.params);
            String user = call.token == null ? null : b.userByToken.get(call.token);
            record.put("userNo", user);
            pushTokenByCguid.put(String.valueOf(call.cguid), record);
            return new JSONObject();
        });
    }

    private static List<JSONObject> notices(String user) {
        return noticesByUser.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
    }

    private static int unread(List<JSONObject> notices, Integer type) {
        int count = 0;
        for (JSONObject n : notices) {
            if (!n.getBooleanValue("read") && (type == null || n.getIntValue("msgType") == type)) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject result(boolean ok) {
        JSONObject data = new JSONObject();
        data.put("result", ok);
        return data;
    }
}
