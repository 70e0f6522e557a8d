// Part of the backend stand-in: the trip plugin's extra services (voice reminders, leave-time
// planner, medals, care booking of key passengers, lost items, the train's on-board server, the
// share activity's prizes), answered from what the app sent and stored before; the medal catalogue,
// the on-board train and the share prizes are the small data set the servers ship.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class TripExtraEndpoints {
    /** The service hotline the voice-reminder page offers. */
    static final String CALL_NO = "400 000 0000";

    /** Medal catalogue: medalNO -> {name, medalType (1 train, 2 achievement, 3 city), message}. */
    static final Map<String, String[]> MEDALS = new LinkedHashMap<>();

    static {
        MEDALS.put("achievement-001", new String[]{"号码出行", "2", "绑定乘车号码后出行"});
        MEDALS.put("achievement-002", new String[]{"刷脸进站", "2", "完成人脸核验"});
        MEDALS.put("C001", new String[]{"北京", "3", "到达北京"});
        MEDALS.put("C002", new String[]{"上海", "3", "到达上海"});
        MEDALS.put("T001", new String[]{"新型动车组", "1", "乘坐新型动车组列车"});
        MEDALS.put("T002", new String[]{"动车组", "1", "乘坐动车组列车"});
    }

    /** The train the on-board server runs on: stop, city, time, kilometres from the origin. */
    static final String ONBOARD_TRAIN = "G101";
    static final Object[][] ONBOARD_STOPS = {
            {"北京南", "北京", "07:00", 0f},
            {"济南西", "济南", "08:32", 406f},
            {"南京南", "南京", "10:17", 1023f},
            {"上海虹桥", "上海", "11:28", 1318f},
    };

    private final Backend b;
    private final AtomicLong ids = new AtomicLong(1000);
    /** user -> medalNO -> time lit. */
    private final Map<String, Map<String, Long>> litMedals = new ConcurrentHashMap<>();
    /** medalNO -> users who like it. */
    private final Map<String, List<String>> likes = new ConcurrentHashMap<>();
    /** user -> booking orders (orderId -> order, newest last). */
    private final Map<String, Map<Long, JSONObject>> bookings = new ConcurrentHashMap<>();
    /** user|travelId -> the leave-time plan's start and voice reminder. */
    private final Map<String, JSONObject> plans = new ConcurrentHashMap<>();
    /** lost-item reports, by id. */
    private final Map<String, JSONObject> lostItems = new ConcurrentHashMap<>();

    private TripExtraEndpoints(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        TripExtraEndpoints e = new TripExtraEndpoints(b);
        b.on("/trip-server-app/travel/voiceInfo", e::voiceInfo);
        b.on("/trip-extend-app/medal/lightMedal", e::lightMedal);
        b.on("/trip-extend-app/medal/getRecentMedals", e::recentMedals);
        b.on("/trip-extend-app/medal/getUserMedal", e::userMedals);
        b.on("/trip-extend-app/medal/likeMedal", e::likeMedal);
        b.on("/trip-extend-app/medal/getTrainMedalDetail", e::medalDetail);
        b.on("/trip-extend-app/travel/tripMileInfo", e::mileInfo);
        b.on("/trip-extend-app/clock/getTripClockFlag", e::clockFlag);
        b.on("/trip-extend-app/clock/tripClock", e::tripClock);
        b.on("/trip-extend-app/travel/queryTripList", e::medalTripList);
        b.on("/trip-extend-app/travel/achievement", e::achievement);
        // the detail's real-name prompt and the train's rating; the Wi-Fi share's coupon and taking a coupon
        b.on("/user-center/user/authStateTrip", e::authStateTrip);
        b.on("/trip-extend-app/appraise/grade/indexInfo", e::gradeIndex);
        b.on("/trip-server-app/wifishare/getCouponByRandom", e::couponByRandom);
        b.on("/trip-server-app/wifishare/receiveCoupon", e::receiveCoupon);
        b.on("/trip-server-app/travel/v3/saveKeyPassengerInfo", e::saveBooking);
        b.on("/trip-server-app/travel/updateKeyPassenger", e::updateBooking);
        b.on("/trip-server-app/travel/getKeyPassengerDetail", e::bookingDetail);
        b.on("/trip-server-app/travel/queryKeyPassenger", e::bookingHistory);
        b.on("/trip-server-app/travel/checkHasOrder", e::checkHasOrder);
        b.on("/trip-server-app/travel/saveLostItemInfo", e::saveLost);
        b.on("/trip-server-app/travel/queryLostItemListByPage", e::lostList);
        b.on("/trip-server-app/travel/getLostItemDetail", e::lostDetail);
        b.on("/trip-server-app/travel/v2/checkHasLostItem", e::checkHasLost);
        b.on("/app-cache/query-schedule-info", e::onboardSchedule);
        b.on("/trip-server-app/travel/locationPlan", e::locationPlan);
        b.on("/trip-server-app/travel/saveLocation", e::saveLocation);
        b.on("/trip-server-app/travel/setVoiceNotify", e::setVoiceNotify);
        b.on("/activity/travel/info", e::shareIncentiveInfo);
        b.on("/activity/travel/ward", e::shareIncentiveWard);
    }

    // ---- the app's remote config: the server ships the trip tab's history switch on

    /** The dynamic configs of the remote config reply (ConfigEndpoints answers it): the history switch. */
    static JSONObject dynamicConf() {
        JSONObject dynamic = new JSONObject();
        dynamic.put("HistoryTravel", new JSONObject(Map.of("show", true)));
        return dynamic;
    }

    // ---- voice reminders

    private Object voiceInfo(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject data = new JSONObject();
        data.put("mobileNo", user);
        data.put("callNo", CALL_NO);
        data.put("url", b.url() + "/voice/sample.mp3");
        return data;
    }

    // ---- medals

    private Map<String, Long> lit(String user) {
        return litMedals.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
    }

    private JSONObject medal(String user, String no) {
        String[] m = MEDALS.get(no);
        Long time = lit(user).get(no);
        JSONObject o = new JSONObject();
        o.put("medalNO", no);
        o.put("name", m[0]);
        o.put("medalType", m[1]);
        o.put("message", m[2]);
        o.put("iconUrl", b.url() + "/medal/" + no + (time != null ? ".png" : "_gray.png"));
        o.put("hexagonIconUrl", b.url() + "/medal/" + no + "_hex.png");
        o.put("enable", time != null);
        // 1 lit; 0 may be lit; 2 an achievement whose condition the user has not met (never granted here)
        o.put("ownType", time != null ? 1 : "2".equals(m[1]) ? 2 : 0);
        o.put("ownCount", time != null ? 1 : 0);
        o.put("date", time != null ? time : 0L);
        o.put("arriveCount", time != null ? "1" : "0");
        return o;
    }

    private Object lightMedal(Backend.Call call) throws Exception {
        String user = b.user(call);
        String no = call.param("medalNO");
        if (no == null || !MEDALS.containsKey(no)) {
            throw new Backend.Failure(-1, "勋章不存在");
        }
        lit(user).putIfAbsent(no, System.currentTimeMillis());
        JSONObject data = new JSONObject();
        data.put("iconUrl", medal(user, no).getString("iconUrl"));
        return data;
    }

    private Object recentMedals(Backend.Call call) throws Exception {
        String user = b.user(call);
        List<Map.Entry<String, Long>> entries = new ArrayList<>(lit(user).entrySet());
        entries.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JSONArray medals = new JSONArray();
        for (Map.Entry<String, Long> e : entries) {
            medals.add(medal(user, e.getKey()));
        }
        JSONObject data = new JSONObject();
        data.put("medals", medals);
        return data;
    }

    private Object userMedals(Backend.Call call) throws Exception {
        String user = b.user(call);
        String type = call.param("type");
        JSONArray medals = new JSONArray();
        JSONArray others = new JSONArray();
        int own = 0;
        for (String no : MEDALS.keySet()) {
            if (type != null && !type.isEmpty() && !type.equals(MEDALS.get(no)[1])) {
                continue;
            }
            JSONObject m = medal(user, no);
            medals.add(m);
            if (m.getBooleanValue("enable")) {
                own++;
                JSONObject c = new JSONObject();
                List<String> fans = likes.getOrDefault(no, new ArrayList<>());
                c.put("medalNO", no);
                c.put("likeCount", fans.size());
                c.put("isLike", fans.contains(user));
                c.put("type", Integer.parseInt(MEDALS.get(no)[1]));
                others.add(c);
            }
        }
        JSONObject data = new JSONObject();
        data.put("medals", medals);
        data.put("ownCounts", own);
        data.put("totalCounts", medals.size());
        data.put("otherMedals", others);
        return data;
    }

    private Object likeMedal(Backend.Call call) throws Exception {
        String user = b.user(call);
        String no = call.param("medalNO");
        if (no == null || !MEDALS.containsKey(no)) {
            throw new Backend.Failure(-1, "勋章不存在");
        }
        List<String> fans = likes.computeIfAbsent(no, k -> new ArrayList<>());
        synchronized (fans) {
            if (!fans.remove(user)) {
                fans.add(user);
            }
            JSONObject data = new JSONObject();
            data.put("likeCount", fans.size());
            data.put("isLike", fans.contains(user));
            return data;
        }
    }

    private Object medalDetail(Backend.Call call) throws Exception {
        String user = b.user(call);
        String no = call.param("medalNO");
        if (no == null || !MEDALS.containsKey(no)) {
            throw new Backend.Failure(-1, "勋章不存在");
        }
        JSONObject data = medal(user, no);
        String[] m = MEDALS.get(no);
        data.put("description", m[2]);
        data.put("trainType", "1".equals(m[1]) ? "火车勋章" : "2".equals(m[1]) ? "成就勋章" : "城市勋章");
        int owners = 0;
        for (Map<String, Long> lit : litMedals.values()) {
            owners += lit.containsKey(no) ? 1 : 0;
        }
        JSONArray attribute = new JSONArray();
        attribute.add(new JSONObject(Map.of("attrName", "获得条件", "attrValue", m[2])));
        attribute.add(new JSONObject(Map.of("attrName", "点亮人数", "attrValue", owners + "人")));
        data.put("attribute", attribute);
        List<String> fans = likes.getOrDefault(no, new ArrayList<>());
        data.put("likeCount", fans.size());
        data.put("isLike", fans.contains(user));
        return data;
    }

    // ---- trip check-in: on the day of a trip the user checks in once and the train's medal is lit

    /** The train medal a check-in lights: by the train's type (G, D); none for others. */
    private static String trainMedal(JSONObject trip) {
        String number = trip.getString("trainNumber");
        return number.startsWith("G") ? "T001" : number.startsWith("D") ? "T002" : null;
    }

    /** user|travelId -> checked in. */
    private final Map<String, Boolean> clocked = new ConcurrentHashMap<>();

    private static boolean today(JSONObject trip) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date())
                .equals(trip.getString("date"));
    }

    /** 2: the trip runs today (check-in open); 1: another day (the medal shows, check-in closed). */
    private Object clockFlag(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject trip = TripEndpoints.current.trip(call);
        JSONObject data = new JSONObject();
        data.put("clockFlag", today(trip) ? 2 : 1);
        String no = trainMedal(trip) == null ? "none" : trainMedal(trip);
        data.put("upperPicUrl", b.url() + "/medal/clock/" + trip.getString("date") + ".png");
        data.put("lowerPicUrl", b.url() + "/medal/clock/" + Math.round(trip.getFloatValue("mile")) + "km.png");
        data.put("colorPicUrl", b.url() + "/medal/" + no + (lit(user).containsKey(no) ? ".png" : "_gray.png"));
        return data;
    }

    private Object tripClock(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject trip = TripEndpoints.current.trip(call);
        JSONObject data = new JSONObject();
        if (!today(trip)) {
            data.put("isClock", false);
            data.put("message", "请在乘车当天打卡");
            return data;
        }
        if (clocked.putIfAbsent(user + "|" + trip.getString("travelId"), true) != null) {
            data.put("isClock", false);
            data.put("message", "本次行程已打卡");
            return data;
        }
        data.put("isClock", true);
        data.put("message", trip.getString("trainNumber") + " " + trip.getString("startName") + "-" + trip.getString("arriveName") + " 打卡成功");
        String no = trainMedal(trip);
        if (no != null) {
            lit(user).putIfAbsent(no, System.currentTimeMillis());
            JSONObject medal = new JSONObject();
            medal.put("medalNO", no);
            medal.put("name", MEDALS.get(no)[0]);
            medal.put("iconUrl", medal(user, no).getString("iconUrl"));
            data.put("medal", medal);
        }
        // the coupon of the check-in: one yuan off per hundred kilometres of the trip, at the arrival city
        JSONObject coupon = new JSONObject();
        coupon.put("title", TripEndpoints.city(trip.getString("arriveName")) + "出行券");
        coupon.put("content", String.valueOf(Math.max(1, Math.round(trip.getFloatValue("mile") / 100))));
        coupon.put("unit", "元");
        coupon.put("subContent", trip.getString("arriveName") + "可用");
        coupon.put("order", 1);
        JSONArray coupons = new JSONArray();
        coupons.add(coupon);
        data.put("coupon", coupons);
        MeEndpoints.giveCoupon(user, coupon.getString("title"), coupon.getString("content") + "元");
        return data;
    }

    /** Mileage and rank: the user's lit city medals are the cities reached. */
    private Object mileInfo(Backend.Call call) throws Exception {
        String user = b.user(call);
        int cities = 0;
        for (String no : lit(user).keySet()) {
            if ("3".equals(MEDALS.get(no)[1])) {
                cities++;
            }
        }
        int rank = 1;
        for (Map.Entry<String, Map<String, Long>> e : litMedals.entrySet()) {
            if (!e.getKey().equals(user) && e.getValue().size() > lit(user).size()) {
                rank++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("city", "全国");
        data.put("cityRank", rank);
        data.put("totalTime", 0);
        // the trips the user has taken (arrived before now) make the mileage
        float miles = 0;
        int taken = 0;
        Map<String, JSONObject> trips = TripEndpoints.current == null ? null
                : TripEndpoints.current.tripsByOwner.get("user:" + user);
        if (trips != null) {
            synchronized (trips) {
                for (JSONObject trip : trips.values()) {
                    if (trip.getLongValue("timestampEnd") < System.currentTimeMillis() / 1000) {
                        miles += trip.getFloatValue("mile");
                        taken++;
                    }
                }
            }
        }
        data.put("totalMile", String.valueOf(Math.round(miles)));
        data.put("addMile", 0);
        data.put("trainTypeNum", "0");
        data.put("totalCity", String.valueOf(cities));
        data.put("milePer", "0");
        data.put("totalCount", taken);
        String year = call.param("queryYear");
        data.put("defaultShowYear", year == null || year.isEmpty() ? "0" : year);
        return data;
    }

    private Object medalTripList(Backend.Call call) throws Exception {
        b.user(call);
        JSONObject data = new JSONObject();
        data.put("tripList", new JSONArray());
        data.put("totalSize", 0);
        data.put("totalPage", 0);
        return data;
    }

    private Object achievement(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject data = new JSONObject();
        data.put("medalCount", lit(user).size());
        data.put("addMile", 0);
        data.put("totalMile", 0);
        data.put("travelCount", 0);
        data.put("waitLightMealCount", 0);
        return data;
    }

    // ---- care booking of key passengers

    private Map<Long, JSONObject> bookings(String user) {
        return bookings.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
    }

    private Object saveBooking(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject passenger = call.params.getJSONObject("passengerInfo");
        JSONObject order = call.params.getJSONObject("orderInfo");
        if (passenger == null || order == null || isEmpty(passenger.getString("userName"))
                || isEmpty(order.getString("trainNumber"))) {
            throw new Backend.Failure(-1, "预约信息不完整");
        }
        for (JSONObject held : bookings(user).values()) {
            if (order.getString("sequenceNo") != null
                    && order.getString("sequenceNo").equals(held.getJSONObject("orderInfo").getString("sequenceNo"))) {
                throw new Backend.Failure(-2, "该行程已预约");
            }
        }
        long orderId = ids.incrementAndGet();
        JSONObject booking = new JSONObject();
        booking.put("passengerInfo", passenger);
        booking.put("orderInfo", order);
        booking.put("orderId", orderId);
        booking.put("passengerId", ids.incrementAndGet());
        booking.put("gmtCreated", System.currentTimeMillis());
        booking.put("gmtModified", System.currentTimeMillis());
        bookings(user).put(orderId, booking);
        return Boolean.TRUE;
    }

    private Object updateBooking(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject order = call.params.getJSONObject("orderInfoList");
        JSONObject held = order == null ? null : bookings(user).get(order.getLongValue("orderId"));
        if (held == null) {
            throw new Backend.Failure(-1, "预约不存在");
        }
        JSONObject passenger = call.params.getJSONObject("passengerInfo");
        if (passenger != null) {
            held.put("passengerInfo", passenger);
        }
        JSONObject heldOrder = held.getJSONObject("orderInfo");
        for (String k : new String[]{"trainNumber", "sequenceNo", "startDate", "startStation", "endStation"}) {
            if (!isEmpty(order.getString(k))) {
                heldOrder.put(k, order.getString(k));
            }
        }
        held.put("gmtModified", System.currentTimeMillis());
        return Boolean.TRUE;
    }

    private Object bookingDetail(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject held = bookings(user).get(call.params.getLongValue("orderId"));
        if (held == null) {
            throw new Backend.Failure(-1, "预约不存在");
        }
        JSONObject data = new JSONObject();
        data.putAll(held.getJSONObject("passengerInfo"));
        data.put("passengerId", String.valueOf(held.getLongValue("passengerId")));
        JSONObject order = new JSONObject();
        order.putAll(held.getJSONObject("orderInfo"));
        order.put("orderId", held.getLongValue("orderId"));
        order.put("submitStatus", 0);
        data.put("orderInfo", order);
        return data;
    }

    private Object bookingHistory(Backend.Call call) throws Exception {
        String user = b.user(call);
        List<JSONObject> all = new ArrayList<>(bookings(user).values());
        all.sort((x, y) -> Long.compare(y.getLongValue("gmtCreated"), x.getLongValue("gmtCreated")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject held : all) {
            JSONObject order = held.getJSONObject("orderInfo");
            JSONObject row = new JSONObject();
            row.put("userName", held.getJSONObject("passengerInfo").getString("userName"));
            row.put("serviceInfo", held.getJSONObject("passengerInfo").getString("serviceInfo"));
            row.put("trainNumber", order.getString("trainNumber"));
            row.put("startStation", order.getString("startStation"));
            row.put("endStation", order.getString("endStation"));
            row.put("startTime", day(order.getString("startDate")));
            row.put("orderId", held.getLongValue("orderId"));
            row.put("passengerId", held.getLongValue("passengerId"));
            row.put("gmtCreated", held.getLongValue("gmtCreated"));
            row.put("gmtModified", held.getLongValue("gmtModified"));
            row.put("finished", false);
            row.put("submitStatus", 0);
            rows.add(row);
        }
        return page(rows, "orderList", call.params.getIntValue("pageNo"), call.params.getIntValue("pageSize"));
    }

    private Object checkHasOrder(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONArray wanted = call.params.getJSONArray("sequenceNo");
        boolean has = false;
        for (JSONObject held : bookings(user).values()) {
            if (wanted != null && wanted.contains(held.getJSONObject("orderInfo").getString("sequenceNo"))) {
                has = true;
            }
        }
        return has;
    }

    // ---- lost items

    private Object saveLost(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject p = call.params;
        if (isEmpty(p.getString("trainNumber")) || isEmpty(p.getString("itemType"))
                || isEmpty(p.getString("mobile"))) {
            throw new Backend.Failure(-1, "登记信息不完整");
        }
        String id = String.valueOf(ids.incrementAndGet());
        JSONObject report = new JSONObject();
        report.putAll(p);
        report.put("lostId", id);
        report.put("owner", user);
        report.put("gmtCreated", String.valueOf(System.currentTimeMillis()));
        report.put("finished", false);
        lostItems.put(id, report);
        return Boolean.TRUE;
    }

    private Object lostList(Backend.Call call) throws Exception {
        String user = b.user(call);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject report : lostItems.values()) {
            if (!user.equals(report.getString("owner"))) {
                continue;
            }
            JSONObject row = new JSONObject();
            for (String k : new String[]{"lostId", "mobile", "userName", "startDate", "trainNumber", "itemType",
                    "itemDesc", "gmtCreated"}) {
                row.put(k, report.get(k));
            }
            row.put("itemContent", report.getString("itemContent"));
            row.put("itemFeatures", report.get("itemFeatures"));
            row.put("finished", report.getBooleanValue("finished"));
            rows.add(row);
        }
        rows.sort((x, y) -> Long.compare(Long.parseLong(y.getString("gmtCreated")), Long.parseLong(x.getString("gmtCreated"))));
        return page(rows, "lostInfoList", call.params.getIntValue("pageNo"), call.params.getIntValue("pageSize"));
    }

    private Object lostDetail(Backend.Call call) throws Exception {
        String user = b.user(call);
        JSONObject report = lostItems.get(String.valueOf(call.param("lostId")));
        if (report == null || !user.equals(report.getString("owner"))) {
            throw new Backend.Failure(-1, "登记不存在");
        }
        JSONObject data = new JSONObject();
        data.putAll(report);
        data.remove("owner");
        data.put("item_content", report.getString("itemContent"));
        data.put("idType", String.valueOf(report.get("idType")));
        return data;
    }

    /** Code 0: the order has no open report yet; -1: one is open. */
    private Object checkHasLost(Backend.Call call) throws Exception {
        String user = b.user(call);
        String seq = call.param("sequenceNo");
        for (JSONObject report : lostItems.values()) {
            if (user.equals(report.getString("owner")) && seq != null && seq.equals(report.getString("sequenceNo"))
                    && !report.getBooleanValue("finished")) {
                throw new Backend.Failure(-1, "该行程已有登记");
            }
        }
        return null;
    }

    // ---- leave-time planner: a drive from the start to the station, then the station's own times

    /** Minutes to pass the station's security check, and to queue for the ticket check. */
    static final int CHECK_IN_MINUTES = 15;
    static final int QUEUE_MINUTES = 20;
    /** Average city driving speed (km/h), road length over straight distance, waiting for the car. */
    static final double DRIVE_KMH = 30;
    static final double ROAD_FACTOR = 1.3;
    static final int CAR_WAIT_MINUTES = 5;

    private Object locationPlan(Backend.Call call) throws Exception {
        String user = b.user(call);
        double[] from = point(call, "startLat", "startLng");
        double[] to = point(call, "endLat", "endLng");
        long meters = Math.round(distanceKm(from, to) * ROAD_FACTOR * 1000);
        int drive = (int) Math.ceil(meters / 1000.0 / DRIVE_KMH * 60) + CAR_WAIT_MINUTES;
        int total = drive + CHECK_IN_MINUTES + QUEUE_MINUTES;
        JSONObject road = new JSONObject();
        road.put("distance", meters);
        JSONArray line = new JSONArray();
        for (double[] p : new double[][]{from, to}) {
            JSONObject ll = new JSONObject();
            ll.put("lat", String.valueOf(p[0]));
            ll.put("lng", String.valueOf(p[1]));
            line.add(ll);
        }
        road.put("polylines", line);
        JSONObject info = new JSONObject();
        info.put("roadTime", drive + "分钟");
        // leaving now: the time the user reaches the station
        info.put("arriveTime", new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + drive * 60_000L)));
        info.put("inTime", CHECK_IN_MINUTES + "分钟");
        info.put("safeTime", QUEUE_MINUTES + "分钟");
        info.put("totalTime", total + "分钟");
        info.put("roadInfo", road);
        info.put("startLat", call.param("startLat"));
        info.put("startLng", call.param("startLng"));
        info.put("startAddress", call.param("startAddress"));
        JSONObject held = plans.get(user + "|" + call.param("travelId"));
        info.put("isOpenVoiceNotify", held == null ? 0 : held.getIntValue("isOpen"));
        info.put("voiceNotifyTime", held == null ? 0 : held.getLongValue("noticeTime"));
        JSONObject data = new JSONObject();
        data.put("tripInfo", info);
        return data;
    }

    private Object saveLocation(Backend.Call call) throws Exception {
        String user = b.user(call);
        double[] from = point(call, "startLat", "startLng");
        double[] to = point(call, "endLat", "endLng");
        JSONObject held = plans.computeIfAbsent(user + "|" + call.param("travelId"), k -> new JSONObject());
        held.put("startLat", call.param("startLat"));
        held.put("startLng", call.param("startLng"));
        held.put("startAddress", call.param("startAddress"));
        long meters = Math.round(distanceKm(from, to) * ROAD_FACTOR * 1000);
        JSONObject data = new JSONObject();
        data.put("distance", meters);
        data.put("duration", (long) Math.ceil(meters / 1000.0 / DRIVE_KMH * 3600));
        return data;
    }

    private Object setVoiceNotify(Backend.Call call) throws Exception {
        String user = b.user(call);
        if (isEmpty(call.param("travelId"))) {
            throw new Backend.Failure(-1, "行程不存在");
        }
        JSONObject held = plans.computeIfAbsent(user + "|" + call.param("travelId"), k -> new JSONObject());
        held.put("isOpen", call.params.getLongValue("isOpen"));
        held.put("noticeTime", call.params.getLongValue("noticeTime"));
        JSONObject data = new JSONObject();
        data.put("success", true);
        return data;
    }

    private static double[] point(Backend.Call call, String lat, String lng) throws Backend.Failure {
        try {
            return new double[]{Double.parseDouble(call.param(lat)), Double.parseDouble(call.param(lng))};
        } catch (RuntimeException e) {
            throw new Backend.Failure(-1, "位置信息不完整");
        }
    }

    /** Great-circle distance in kilometres. */
    private static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---- the train's on-board server

    private Object onboardSchedule(Backend.Call call) {
        long now = System.currentTimeMillis();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis() / 1000;
        JSONArray schedule = new JSONArray();
        for (int i = 0; i < ONBOARD_STOPS.length; i++) {
            Object[] s = ONBOARD_STOPS[i];
            String[] hm = ((String) s[2]).split(":");
            int at = (int) (midnight + Integer.parseInt(hm[0]) * 3600 + Integer.parseInt(hm[1]) * 60);
            JSONObject stop = new JSONObject();
            stop.put("index", i + 1);
            stop.put("name", s[0]);
            stop.put("city", s[1]);
            stop.put("arriveTime", s[2]);
            stop.put("startTime", s[2]);
            stop.put("arriveTimeStamp", at);
            stop.put("startTimeStamp", at);
            stop.put("realArriveTimeStamp", at);
            stop.put("realStartTimeStamp", at);
            // the kilometres from the previous stop, as the trip server sends a stop's miles
            stop.put("miles", i == 0 ? 0f : (Float) s[3] - (Float) ONBOARD_STOPS[i - 1][3]);
            stop.put("addDay", 0);
            stop.put("stopMin", 0);
            schedule.add(stop);
        }
        JSONObject train = new JSONObject();
        train.put("trainNumber", ONBOARD_TRAIN);
        train.put("miles", ((Float) ONBOARD_STOPS[ONBOARD_STOPS.length - 1][3]).intValue());
        train.put("startTimeStamp", schedule.getJSONObject(0).getLongValue("startTimeStamp"));
        train.put("arriveTimeStamp", schedule.getJSONObject(schedule.size() - 1).getLongValue("arriveTimeStamp"));
        train.put("overDay", 0);
        JSONObject data = new JSONObject();
        data.put("serverTimeStamp", now / 1000);
        data.put("trainInfo", train);
        data.put("trainScheduleList", schedule);
        return data;
    }

    // ---- share activity: after sharing a trip the user gets the activity's scratch-card prizes

    /** The share activity's prizes: prizeNo -> {firstTitle, secondTitle, tips, couponDesc, couponDescType}. */
    static final Map<String, String[]> SHARE_PRIZES = new LinkedHashMap<>();

    static {
        SHARE_PRIZES.put("SP001", new String[]{"出行立减券", "分享行程专享", "刮开领取", "¥5", "2"});
    }

    /** user -> prizeNos the user has claimed. */
    private final Map<String, List<String>> claimedPrizes = new ConcurrentHashMap<>();

    private Object shareIncentiveInfo(Backend.Call call) throws Exception {
        List<String> claimed = claimedPrizes.getOrDefault(b.user(call), List.of());
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String[]> p : SHARE_PRIZES.entrySet()) {
            JSONObject o = new JSONObject();
            o.put("prizeNo", p.getKey());
            o.put("firstTitle", p.getValue()[0]);
            o.put("secondTitle", p.getValue()[1]);
            o.put("tips", p.getValue()[2]);
            o.put("couponDesc", p.getValue()[3]);
            o.put("couponDescType", p.getValue()[4]);
            o.put("couponId", p.getKey());
            o.put("isCoupon", "1");
            // true while the user has not claimed it yet
            o.put("getCoupon", !claimed.contains(p.getKey()));
            list.add(o);
        }
        return list;
    }

    private Object shareIncentiveWard(Backend.Call call) throws Exception {
        String user = b.user(call);
        String prizeNo = call.param("prizeNo");
        if (!SHARE_PRIZES.containsKey(prizeNo)) {
            throw new Backend.Failure(-1, "奖品不存在");
        }
        claimedPrizes.computeIfAbsent(user, u -> new ArrayList<>()).add(prizeNo);
        MeEndpoints.giveCoupon(user, SHARE_PRIZES.get(prizeNo)[0], SHARE_PRIZES.get(prizeNo)[3]);
        return new JSONObject();
    }

    // ---- the trip detail's real-name prompt: shown to a user whose real name is not confirmed yet

    private Object authStateTrip(Backend.Call call) {
        String user = call.token == null ? null : b.userByToken.get(call.token);
        boolean show = user != null && AccountEndpoints.realNameOf(user) == null;
        JSONObject data = new JSONObject();
        data.put("showState", show ? 1 : 0);
        data.put("msg", show ? "完成实名认证，守护您的出行安全" : "");
        return data;
    }

    // ---- a train's rating: the grades its travellers gave on the evaluate page (an RN page the app
    // opens by route, whose bundle is not in the tree: ratings come in through rate())

    /** train -> rater -> the grades the rater gave. */
    private static final Map<String, Map<String, List<String>>> RATINGS = new ConcurrentHashMap<>();

    /** A traveller rates a train with some grades (as the evaluate page posts them); a new rating of the same rater replaces the earlier one. */
    public static void rate(String trainNumber, String user, String... grades) {
        RATINGS.computeIfAbsent(trainNumber, k -> new ConcurrentHashMap<>()).put(user, List.of(grades));
    }

    /** How many rated the train, and its grades, the most given first, each with how often it was given. */
    private Object gradeIndex(Backend.Call call) {
        Map<String, List<String>> raters = RATINGS.getOrDefault(String.valueOf(call.param("trainNum")), Map.of());
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (List<String> grades : raters.values()) {
            for (String grade : grades) {
                counts.merge(grade, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((x, y) -> y.getValue() - x.getValue());
        JSONArray grades = new JSONArray();
        for (Map.Entry<String, Integer> g : ranked) {
            grades.add(new JSONObject(Map.of("gradeDesc", g.getKey() + "(" + g.getValue() + ")")));
        }
        JSONObject data = new JSONObject();
        data.put("participantCount", raters.size());
        data.put("gradeList", grades);
        data.put("touXiangList", new JSONArray());
        return data;
    }

    // ---- the Wi-Fi share's coupon: the server draws one coupon of its pool for whoever shared the
    // train Wi-Fi (once); receiveCoupon takes a drawn coupon, or a share prize's, into their coupons

    /** The Wi-Fi share's coupon pool: couponId -> {firstTitle, secondTitle, couponDesc, tips}. */
    static final Map<String, String[]> WIFI_SHARE_COUPONS = new LinkedHashMap<>();

    static {
        WIFI_SHARE_COUPONS.put("WS001", new String[]{"高铁WiFi畅享券", "分享WiFi专享", "¥3", "刮开领取"});
        WIFI_SHARE_COUPONS.put("WS002", new String[]{"站内餐饮券", "分享WiFi专享", "¥10", "刮开领取"});
    }

    /** who (user or device) -> the Wi-Fi share coupon drawn for them. */
    private final Map<String, String> drawnCoupons = new ConcurrentHashMap<>();
    /** who -> the coupons they have taken. */
    private final Map<String, List<String>> takenCoupons = new ConcurrentHashMap<>();

    private Object couponByRandom(Backend.Call call) throws Exception {
        String who = TripEndpoints.current.owner(call);
        List<String> pool = new ArrayList<>(WIFI_SHARE_COUPONS.keySet());
        String id = drawnCoupons.computeIfAbsent(who, k -> pool.get(new java.util.Random().nextInt(pool.size())));
        String[] c = WIFI_SHARE_COUPONS.get(id);
        JSONObject data = new JSONObject();
        data.put("couponId", id);
        data.put("firstTitle", c[0]);
        data.put("secondTitle", c[1]);
        data.put("couponDesc", c[2]);
        data.put("couponDescType", "0");
        data.put("tips", c[3]);
        data.put("serviceType", "0");
        // true while it is not taken yet
        data.put("getCoupon", !takenCoupons.getOrDefault(who, List.of()).contains(id));
        return data;
    }

    private Object receiveCoupon(Backend.Call call) throws Exception {
        String who = TripEndpoints.current.owner(call);
        String id = String.valueOf(call.param("couponId"));
        boolean prize = SHARE_PRIZES.containsKey(id);
        if (!prize && !id.equals(drawnCoupons.get(who))) {
            throw new Backend.Failure(-1, "优惠券不存在");
        }
        List<String> taken = takenCoupons.computeIfAbsent(who, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if (taken.contains(id)) {
            throw new Backend.Failure(-1, "优惠券已领取");
        }
        // a signed-in taker finds it among their coupons (given before it shows as taken)
        if (call.token != null && b.userByToken.containsKey(call.token)) {
            String[] c = prize ? SHARE_PRIZES.get(id) : WIFI_SHARE_COUPONS.get(id);
            MeEndpoints.giveCoupon(b.user(call), c[0], prize ? c[3] : c[2]);
        }
        taken.add(id);
        if (prize) {
            claimedPrizes.computeIfAbsent(b.user(call), u -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(id);
        }
        return new JSONObject();
    }

    // ----

    private static JSONObject page(List<JSONObject> rows, String key, int pageNo, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int no = pageNo > 0 ? pageNo : 1;
        int totalPage = (rows.size() + size - 1) / size;
        JSONArray list = new JSONArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            list.add(rows.get(i));
        }
        JSONObject data = new JSONObject();
        data.put("recordAllCount", rows.size());
        data.put("pageNo", String.valueOf(no));
        data.put("pageSize", String.valueOf(size));
        data.put("totalPage", String.valueOf(totalPage));
        data.put(key, list);
        return data;
    }

    /** A trip date as the app sends it (yyyy-MM-dd), as milliseconds; 0 when it is not one. */
    private static long day(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
