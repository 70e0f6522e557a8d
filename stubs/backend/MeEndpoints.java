// Part of the backend stand-in: what the Me tab's account pages read besides the account itself:
// the dynamic system parameters (the service phone of the contact page) and each user's coin
// ledger (the operator credits coins for a finished task; the balance is the sum of the ledger); the
// online mall's app config and the mall logins it hands to signed-in users.
// The points system (integral-system): each user's point logs (a log type earns its points once a
// day) and the personal centre built from them (member level, the head's cards); the event centre,
// which keeps the events the app reports; the coupon centre's wallets (the coupons other parts of
// the stand-in give a user) and the order hub's counts of a user's orders.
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

    /** The points a point log of each type earns, once a day: logType, name, points. */
    static final Object[][] POINT_RULES = {{3, "打开小程序", 10}};
    /** The member levels of users with a bound 12306 account: level, name, points it starts at. */
    static final Object[][] LEVELS = {{2, "银卡会员", 0}, {3, "金卡会员", 500}, {4, "钻石会员", 2000}};
    /** How long a coupon given to a user stays valid. */
    static final long COUPON_LIFE = 30L * 24 * 3600 * 1000;

    private static final Map<String, List<JSONObject>> coinsByUser = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> pointLogsByUser = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> eventsByUser = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> couponsByUser = new ConcurrentHashMap<>();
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

    /** The events the app reported to the event centre for a user (each {event, time}), in order. */
    public static List<JSONObject> eventsOf(String user) {
        return eventsByUser.getOrDefault(user, List.of());
    }

    /** A coupon given to a user (the check-in's, a share prize...): its title and amount, valid from now. */
    static void giveCoupon(String user, String title, String amount) {
        JSONObject coupon = new JSONObject();
        coupon.put("title", title);
        coupon.put("amount", amount);
        coupon.put("expireTime", System.currentTimeMillis() + COUPON_LIFE);
        couponsByUser.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>()).add(coupon);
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
            JSONObject data = new JSONObject();
            data.put("coin", coins(b.user(call)));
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
        registerCounts(b);
    }

    private static void registerCounts(Backend b) {
        // A point log earns its type's points once a day; other logs are kept with none.
        b.on("/integral-system/member/pointLog", call -> {
            int type = call.params.getIntValue("logType");
            List<JSONObject> logs = pointLogsByUser.computeIfAbsent(b.user(call), u -> new CopyOnWriteArrayList<>());
            String today = java.time.LocalDate.now().toString();
            int points = 0;
            for (Object[] rule : POINT_RULES) {
                if ((Integer) rule[0] == type) {
                    points = (Integer) rule[2];
                }
            }
            for (JSONObject log : logs) {
                if (log.getIntValue("logType") == type && today.equals(log.getString("day"))) {
                    points = 0;
                }
            }
            JSONObject log = new JSONObject();
            log.put("logType", type);
            log.put("day", today);
            log.put("points", points);
            logs.add(log);
            return new JSONObject();
        });
        b.on("/event-center/event/report", call -> {
            String event = call.param("event");
            if (event == null || event.isEmpty()) {
                throw new Backend.Failure(1, "no event");
            }
            JSONObject record = new JSONObject();
            record.put("event", event);
            record.put("time", System.currentTimeMillis());
            eventsByUser.computeIfAbsent(b.user(call), u -> new CopyOnWriteArrayList<>()).add(record);
            return new JSONObject();
        });
        b.on("/coupon-center/my/valid/quantity", call -> {
            JSONObject data = new JSONObject();
            data.put("quantity", validCoupons(b.user(call)));
            return data;
        });
        // The counts of the user's orders in each state asked: 1 to pay, 2 under way (the car rides).
        b.on("/trade-route/h5/order/batchCount", call -> {
            String user = b.user(call);
            JSONArray types = call.params.getJSONArray("queryTypes");
            JSONArray list = new JSONArray();
            for (int i = 0; types != null && i < types.size(); i++) {
                int type = types.getIntValue(i);
                int count = 0;
                for (CarEndpoints.Order o : CarEndpoints.ORDERS.values()) {
                    int exact = CarEndpoints.exactStatus(o);
                    boolean toPay = exact == 10501 || exact == 10502;
                    boolean underWay = exact >= 10101 && exact <= 10401;
                    if (o.user.equals(user) && (type == 1 && toPay || type == 2 && underWay)) {
                        count++;
                    }
                }
                JSONObject item = new JSONObject();
                item.put("queryType", type);
                item.put("count", count);
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
        // The personal centre of the head of the Me tab; asked signed out too. A user with a bound
        // 12306 account is a member of the level its points reach; others are shown the levels.
        b.on("/integral-system/personalCenter/info", call -> {
            String user = call.token == null ? null : b.userByToken.get(call.token);
            boolean bound = user != null && CheckEndpoints.of(b).account(call) != null;
            int points = user == null ? 0 : points(user);
            JSONObject data = new JSONObject();
            JSONArray messages = new JSONArray();
            JSONArray icons = new JSONArray();
            if (bound) {
                int at = 0;
                for (int i = 0; i < LEVELS.length; i++) {
                    if (points >= (Integer) LEVELS[i][2]) {
                        at = i;
                    }
                }
                data.put("level", LEVELS[at][0]);
                data.put("title", LEVELS[at][1]);
                messages.add(LEVELS[at][1] + " · 积分" + points);
                messages.add(at + 1 < LEVELS.length
                        ? "再得" + ((Integer) LEVELS[at + 1][2] - points) + "积分升级" + LEVELS[at + 1][1] : "已是最高等级");
                messages.add("可用优惠券" + validCoupons(user) + "张");
            } else {
                data.put("level", user == null ? 0 : 1);
                data.put("title", user == null ? "登录并绑定12306账号，成为会员" : "绑定12306账号，成为会员");
                for (Object[] level : LEVELS) {
                    JSONObject icon = new JSONObject();
                    icon.put("name", level[1]);
                    icon.put("img", "");
                    icons.add(icon);
                }
            }
            data.put("messages", messages);
            data.put("icons", icons);
            data.put("appUrl", "");
            JSONArray cards = new JSONArray();
            cards.add(card(4, "我的积分", user == null ? "" : String.valueOf(points), user == null ? "登录查看" : "积分", "", "HY1006"));
            cards.add(card(13, "我的金币", user == null ? "" : String.valueOf(coins(user)), user == null ? "登录查看" : "金币",
                    "crgt://ccrgt.com/account/adcoinMainPage", "HY1007"));
            data.put("cards", cards);
            return data;
        });
    }

    private static JSONObject card(int type, String title, String subNum, String subTitle, String appUrl, String from) {
        JSONObject card = new JSONObject();
        card.put("type", type);
        card.put("title", title);
        card.put("subNum", subNum);
        card.put("subTitle", subTitle);
        card.put("img", "");
        card.put("appUrl", appUrl);
        card.put("from", from);
        return card;
    }

    private static int points(String user) {
        int sum = 0;
        for (JSONObject log : pointLogsByUser.getOrDefault(user, List.of())) {
            sum += log.getIntValue("points");
        }
        return sum;
    }

    private static int coins(String user) {
        int sum = 0;
        for (JSONObject r : ledger(user)) {
            sum += r.getIntValue("coin");
        }
        return sum;
    }

    private static int validCoupons(String user) {
        int count = 0;
        for (JSONObject coupon : couponsByUser.getOrDefault(user, List.of())) {
            if (coupon.getLongValue("expireTime") > System.currentTimeMillis()) {
                count++;
            }
        }
        return count;
    }

    private static List<JSONObject> ledger(String user) {
        return coinsByUser.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
    }
}
