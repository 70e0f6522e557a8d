// Part of the backend stand-in: the trip server (train queries, timetables, the user's trips), answered
// from a small shipped data set of stations and trains and from the trips the app has saved.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TripEndpoints {

    /** The stations the server knows: name, telecode, city, pinyin. */
    static final String[][] STATIONS = {
            {"北京南", "VNP", "北京", "beijingnan"},
            {"天津南", "TIP", "天津", "tianjinnan"},
            {"济南西", "JGK", "济南", "jinanxi"},
            {"南京南", "NKH", "南京", "nanjingnan"},
            {"南京", "NJH", "南京", "nanjing"},
            {"上海虹桥", "AOH", "上海", "shanghaihongqiao"},
            {"上海", "SHH", "上海", "shanghai"},
            {"杭州东", "HGH", "杭州", "hangzhoudong"},
            {"西安", "XAY", "西安", "xian"},
            {"兰州", "LZJ", "兰州", "lanzhou"},
            {"西宁", "XNO", "西宁", "xining"},
            {"拉萨", "LSO", "拉萨", "lasa"},
    };

    /** The stations whose gates take the electronic ticket (a trip from one of them offers its face QR). */
    static final java.util.Set<String> E_TICKET_STATIONS = java.util.Set.of("南京南");

    /**
     * The trains: number, then stops as "station,arrive,depart,dayOffset,km" (arrive/depart "" at the
     * first/last stop). They run every day.
     */
    static final String[][] TRAINS = {
            {"G1", "北京南,,09:00,0,0", "济南西,10:32,10:34,0,406", "南京南,12:24,12:26,0,1023", "上海虹桥,13:28,,0,1318"},
            {"G7", "北京南,,14:00,0,0", "天津南,14:33,14:35,0,122", "南京南,17:25,17:27,0,1023", "上海虹桥,18:28,,0,1318"},
            {"G41", "北京南,,09:15,0,0", "济南西,10:49,10:51,0,406", "南京南,12:58,13:01,0,1023", "杭州东,14:32,,0,1279"},
            {"D321", "北京南,,21:20,0,0", "南京,05:39,05:45,1,1157", "上海,07:48,,1,1463"},
            {"Z164", "上海,,19:34,0,0", "南京,21:55,22:01,0,301", "西安,09:33,09:50,1,1507", "兰州,16:05,16:25,1,2183", "西宁,18:59,19:29,1,2399", "拉萨,19:35,,2,4355"},
    };

    /** The saved trips of each owner (a user, or a device where the app sends no token), by travelId. */
    final Map<String, Map<String, JSONObject>> tripsByOwner = new ConcurrentHashMap<>();

    private final Backend b;

    private TripEndpoints(Backend b) {
        this.b = b;
    }

    /** The trip server of the running backend (the mileage of the trips taken is counted from it). */
    static volatile TripEndpoints current;

    static void register(Backend b) {
        TripEndpoints t = new TripEndpoints(b);
        current = t;
        b.on("/trip-server-app/train/queryTrainInfoByNo", t::queryByNumber);
        b.on("/trip-server-app/train/queryTrainBySation", t::queryByStation);
        b.on("/trip-server-app/train/getTrainInfoNode", t::trainNodes);
        b.on("/trip-server-app/train/getIndexesUrl", t::stationIndex);
        b.on("/trip-server-app/screen/getIndexesUrl", t::stationIndex);
        b.on("/trip-server-app/train/get12306StationUrl", t::stationIndex);
        b.on("/trip-server-app/screen/getScreenInfoList", t::screen);
        b.on("/trip-server-app/travel/saveTravel", t::save);
        b.on("/trip-server-app/travel/getAllTravelList", t::list);
        b.on("/trip-server-app/travel/getTravelAllNodeByID", t::detail);
        b.on("/trip-server-app/travel/getTripInfo", t::timetable);
        b.on("/trip-server-app/travel/getTravelInfoByID", t::detailSimple);
        b.on("/trip-server-app/travel/delTravel", t::delete);
        b.on("/trip-server-app/travel/updateTravelByID", t::updatePush);
        b.on("/trip-server-app/travel/updateWifiTrip", t::updateStations);
        // the 12306 sync through the app's 12306 client proxy, the device report, the trip tab's permission, the share content
        b.on(SYNC_LIST, t::syncList);
        b.on(SYNC_LIST + "/result", t::syncListResult);
        b.on(SYNC_DETAIL, t::syncDetail);
        b.on(SYNC_DETAIL + "/result", t::syncDetailResult);
        b.on("/trip-server-app/device/report12306DeviceInfo", t::deviceReport);
        b.on("/trip-server-app/travel/tripV2CorePermission", t::corePermission);
        b.on("/trip-server-app/travel/shareTripInfoV3", t::shareContent);
        b.on(SHARE_PIC + "normal.png", call -> sharePicture(0x3A7BD5, 0x00D2FF));
        b.on(SHARE_PIC + "arrive.png", call -> sharePicture(0xF7971E, 0xFFD200));
        b.on("/trip-server-app/common/getWeather", t::weather);
        b.on("/trip-server-app/travel/getTrainServiceInfo", t::trainInfo);
        b.on("/trip-server-app/travel/getTravelServiceList", t::services);
        b.on("/trip-server-app/travel/getIndexTravelServer", t::cardServices);
        b.on("/trip-server-app/common/event", t::events);
        t.registerMap(b);
    }

    // ---- the data set ----

    static String[] train(String number) {
        for (String[] train : TRAINS) {
            if (number != null && train[0].equalsIgnoreCase(number.trim())) {
                return train;
            }
        }
        return null;
    }

    static int stopIndex(String[] train, String station) {
        for (int i = 1; i < train.length; i++) {
            if (train[i].split(",", -1)[0].equals(station)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The stops a run of the train takes, from station from to station to (an empty name: its first
     * or last stop), as {first, last}.
     */
    static int[] run(String[] train, String from, String to) throws Backend.Failure {
        if (train == null) {
            throw new Backend.Failure(20001, "no such train");
        }
        int a = from == null || from.isEmpty() ? 1 : stopIndex(train, from);
        int z = to == null || to.isEmpty() ? train.length - 1 : stopIndex(train, to);
        if (a < 1 || z <= a) {
            throw new Backend.Failure(20003, "stations not on this train");
        }
        return new int[]{a, z};
    }

    /** The stop at the station, or else the first stop in the city of that name. */
    static int stopIndexInCity(String[] train, String place) {
        int i = stopIndex(train, place);
        for (int k = 1; i < 0 && k < train.length; k++) {
            if (city(train[k].split(",", -1)[0]).equals(place)) {
                i = k;
            }
        }
        return i;
    }

    static String city(String station) {
        for (String[] s : STATIONS) {
            if (s[0].equals(station)) {
                return s[2];
            }
        }
        return "";
    }

    /** Seconds since the epoch of "HH:mm" on the run date plus dayOffset days. */
    static long seconds(String date, String hhmm, int dayOffset) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date + " " + hhmm));
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTimeInMillis() / 1000;
    }

    /** The kilometres from the train's origin to its stop i (the timetable's 5th field). */
    static float kmFromOrigin(String[] train, int i) {
        return Float.parseFloat(train[i].split(",", -1)[4]);
    }

    /**
     * One stop of a train running on date: its schedule row as the app reads it; its miles are the
     * kilometres from the previous stop (the app adds them up, ThroughStationDataImprove).
     */
    static JSONObject stop(String[] train, int i, String date) throws Exception {
        String[] f = train[i].split(",", -1);
        int day = Integer.parseInt(f[3]);
        String arrive = f[1].isEmpty() ? f[2] : f[1];
        String depart = f[2].isEmpty() ? f[1] : f[2];
        JSONObject s = new JSONObject(true);
        s.put("index", i);
        s.put("name", f[0]);
        s.put("city", city(f[0]));
        s.put("nameFlag", i == 1 ? "始" : i == train.length - 1 ? "终" : "过");
        s.put("arriveTime", f[1].isEmpty() ? "----" : f[1]);
        s.put("startTime", f[2].isEmpty() ? "----" : f[2]);
        s.put("arriveTimeStamp", seconds(date, arrive, day));
        s.put("startTimeStamp", seconds(date, depart, day));
        s.put("realArriveTimeStamp", seconds(date, arrive, day));
        s.put("realStartTimeStamp", seconds(date, depart, day));
        int stopMin = f[1].isEmpty() || f[2].isEmpty() ? 0
                : (int) ((seconds(date, f[2], 0) - seconds(date, f[1], 0)) / 60);
        s.put("stopMin", stopMin);
        s.put("stopOverTime", stopMin > 0 ? stopMin + "分钟" : "----");
        s.put("addDay", day);
        s.put("miles", kmFromOrigin(train, i) - (i > 1 ? kmFromOrigin(train, i - 1) : 0));
        return s;
    }

    /** The train between two of its stops on date, as a result row of the train queries. */
    static JSONObject trainRow(String[] train, int from, int to, String date) throws Exception {
        JSONObject a = stop(train, from, date);
        JSONObject z = stop(train, to, date);
        JSONObject row = new JSONObject(true);
        row.put("trainNumber", train[0]);
        row.put("firstStation", a.getString("name"));
        row.put("lastStation", z.getString("name"));
        row.put("startTime", a.getString("startTime"));
        row.put("arriveTime", z.getString("arriveTime"));
        row.put("startTimeStamp", a.getLongValue("startTimeStamp"));
        row.put("arriveTimeStamp", z.getLongValue("arriveTimeStamp"));
        row.put("minutes", (z.getLongValue("arriveTimeStamp") - a.getLongValue("startTimeStamp")) / 60);
        row.put("miles", kmFromOrigin(train, to) - kmFromOrigin(train, from));
        row.put("overDay", z.getIntValue("addDay") - a.getIntValue("addDay"));
        row.put("hasWifi", train[0].startsWith("G") ? 1 : 0);
        row.put("pushFlag", 0);
        return row;
    }

    static String date(Backend.Call call) {
        String date = call.param("date");
        return date == null || date.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date()) : date;
    }

    /** The station index version the server holds (the one the app ships, for each of its three indexes); no newer file to fetch. */
    static final String INDEX_VERSION = "1";

    Object stationIndex(Backend.Call call) {
        JSONObject data = new JSONObject();
        data.put("version", INDEX_VERSION);
        data.put("update", false);
        return data;
    }

    // ---- train queries ----

    Object queryByNumber(Backend.Call call) throws Exception {
        String[] train = train(call.param("trainNumber"));
        JSONArray list = new JSONArray();
        if (train != null) {
            list.add(trainRow(train, 1, train.length - 1, date(call)));
        }
        JSONObject data = new JSONObject();
        data.put("trainList", list);
        return data;
    }

    Object queryByStation(Backend.Call call) throws Exception {
        String from = call.param("startName");
        String to = call.param("arriveName");
        int type = call.params.getIntValue("trainType");
        JSONArray list = new JSONArray();
        for (String[] train : TRAINS) {
            int a = stopIndexInCity(train, from);
            int z = stopIndexInCity(train, to);
            boolean typeFits = type == 0 || (type == 1) == (train[0].startsWith("G") || train[0].startsWith("D"));
            if (a > 0 && z > a && typeFits) {
                list.add(trainRow(train, a, z, date(call)));
            }
        }
        JSONObject data = new JSONObject();
        data.put("trainList", list);
        return data;
    }

    Object trainNodes(Backend.Call call) throws Exception {
        String[] train = train(call.param("trainNumber"));
        if (train == null) {
            throw new Backend.Failure(20001, "no such train");
        }
        String date = date(call);
        JSONArray stops = new JSONArray();
        for (int i = 1; i < train.length; i++) {
            stops.add(stop(train, i, date));
        }
        JSONObject data = new JSONObject();
        data.put("trainInfo", trainRow(train, 1, train.length - 1, date));
        data.put("trainScheduleList", stops);
        return data;
    }

    /**
     * A station's board for today: type "D" the trains leaving it (waiting room, wicket), "A" those
     * arriving (exit); by departure or arrival time.
     */
    Object screen(Backend.Call call) throws Exception {
        String code = call.param("stationCode");
        String type = "A".equals(call.param("type")) ? "A" : "D";
        String name = null;
        for (String[] st : STATIONS) {
            if (st[1].equals(code)) {
                name = st[0];
            }
        }
        if (name == null) {
            throw new Backend.Failure(20004, "no such station");
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
        List<JSONObject> rows = new ArrayList<>();
        for (String[] train : TRAINS) {
            int i = stopIndex(train, name);
            boolean fits = "D".equals(type) ? i >= 1 && i < train.length - 1 : i > 1;
            if (!fits) {
                continue;
            }
            JSONObject here = stop(train, i, date);
            JSONObject row = new JSONObject(true);
            row.put("trainCode", train[0]);
            row.put("startStation", stop(train, 1, date).getString("name"));
            row.put("arriveStation", stop(train, train.length - 1, date).getString("name"));
            row.put("startTime", here.getLongValue("startTimeStamp"));
            row.put("arriveTime", here.getLongValue("arriveTimeStamp"));
            row.put("startDepartTime", stop(train, 1, date).getLongValue("startTimeStamp"));
            row.put("startDate", date);
            row.put("status", 0);
            row.put("statusMsg", "正点");
            row.put("delay", 0);
            row.put("waitingRoom", "D".equals(type) ? "候车室" + (1 + rows.size() % 3) : "");
            row.put("wicketInfo", "D".equals(type) ? "检票口" + (rows.size() + 1) : "");
            row.put("exit", "A".equals(type) ? "出站口" + (rows.size() + 1) : "");
            row.put("platform", String.valueOf(rows.size() + 1));
            row.put("isTravel", 0);
            rows.add(row);
        }
        String key = "D".equals(type) ? "startTime" : "arriveTime";
        rows.sort((x, y) -> Long.compare(x.getLongValue(key), y.getLongValue(key)));
        JSONObject data = new JSONObject(true);
        data.put("type", type);
        data.put("stationCode", code);
        data.put("stationName", name);
        data.put("stationAddress", city(name));
        data.put("screenInfo", rows);
        data.put("businessInfo", new JSONArray());
        return data;
    }

    // ---- the user's trips ----

    /** Whose trips a call reaches: the logged-in user where the app sends a token, else the device. */
    String owner(Backend.Call call) throws Backend.Failure {
        if (call.token != null && !call.token.isEmpty()) {
            return "user:" + b.user(call);
        }
        if (call.cguid == null || call.cguid.isEmpty()) {
            throw new Backend.Failure(10010, "not logged in");
        }
        return "device:" + call.cguid;
    }

    Map<String, JSONObject> trips(Backend.Call call) throws Backend.Failure {
        return tripsByOwner.computeIfAbsent(owner(call), k -> new LinkedHashMap<>());
    }

    JSONObject trip(Backend.Call call) throws Backend.Failure {
        Map<String, JSONObject> trips = trips(call);
        synchronized (trips) {
            JSONObject trip = trips.get(call.param("travelId"));
            if (trip == null) {
                throw new Backend.Failure(20002, "no such trip");
            }
            return trip;
        }
    }

    Object save(Backend.Call call) throws Exception {
        String[] train = train(call.param("trainNumber"));
        int[] ends = run(train, call.param("startName"), call.param("arriveName"));
        int a = ends[0];
        int z = ends[1];
        JSONObject trip = newTrip(train, a, z, date(call), call.params.getIntValue("pushFlag"), call.params.getIntValue("ticketSource"));
        Map<String, JSONObject> trips = trips(call);
        synchronized (trips) {
            trips.put(trip.getString("travelId"), trip);
        }
        JSONObject data = new JSONObject();
        data.put("userTripInfo", view(trip));
        return data;
    }

    /** A new trip on the train between stops a and z of its run on date. */
    static JSONObject newTrip(String[] train, int a, int z, String date, int pushFlag, int sourceType) throws Exception {
        JSONObject trip = new JSONObject(true);
        trip.put("travelId", UUID.randomUUID().toString().replace("-", ""));
        trip.put("trainNumber", train[0]);
        trip.put("date", date);
        trip.put("pushFlag", pushFlag);
        trip.put("sourceType", sourceType);
        trip.put("saveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date()));
        trip.put("creatTime", System.currentTimeMillis() / 1000);
        setStations(trip, train, a, z);
        return trip;
    }

    static void setStations(JSONObject trip, String[] train, int a, int z) throws Exception {
        String date = trip.getString("date");
        JSONObject row = trainRow(train, a, z, date);
        trip.put("startName", row.getString("firstStation"));
        trip.put("arriveName", row.getString("lastStation"));
        trip.put("startNameFlag", stop(train, a, date).getString("nameFlag"));
        trip.put("endNameFlag", stop(train, z, date).getString("nameFlag"));
        trip.put("timestampStart", row.getLongValue("startTimeStamp"));
        trip.put("timestampEnd", row.getLongValue("arriveTimeStamp"));
        trip.put("realStartTimestamp", row.getLongValue("startTimeStamp"));
        trip.put("realArriveTimestamp", row.getLongValue("arriveTimeStamp"));
        trip.put("mile", row.getFloatValue("miles"));
        trip.put("hours", row.getLongValue("minutes") / 60f);
        trip.put("hasWifi", String.valueOf(row.getIntValue("hasWifi")));
        trip.put("trainType", train[0].substring(0, 1));
        trip.put("cityCode", city(row.getString("lastStation")));
        trip.put("supportET", E_TICKET_STATIONS.contains(row.getString("firstStation")));
    }

    /** The trip with the 12306 tickets of the user's bound account for its train and day, as the server syncs them. */
    JSONObject synced(Backend.Call call, JSONObject v) {
        CheckEndpoints.Account a = CheckEndpoints.of(b) == null ? null : CheckEndpoints.of(b).account(call);
        JSONArray tickets = new JSONArray();
        if (a != null) {
            a.tickets.forEach((id, t) -> {
                if (t.getString("trainNumber").equals(v.getString("trainNumber")) && t.getString("planStartTime").startsWith(v.getString("date"))) {
                    JSONObject ticket = new JSONObject(true);
                    ticket.put("ticketId", id);
                    ticket.put("travelId", v.getString("travelId"));
                    ticket.put("passengerName", t.containsKey("passengerName") ? t.getString("passengerName") : a.name);
                    ticket.put("carriageNo", t.getString("carriageNo"));
                    ticket.put("seatNo", t.getString("seatNo"));
                    ticket.put("seatType", t.getString("seatType"));
                    tickets.add(ticket);
                }
            });
        }
        if (!tickets.isEmpty()) {
            v.put("ticketInfoList", tickets);
        }
        return v;
    }

    /** A stored trip as the app reads it, with its state worked out from the time now. */
    static JSONObject view(JSONObject trip) {
        JSONObject v = new JSONObject(true);
        v.putAll(trip);
        long now = System.currentTimeMillis() / 1000;
        v.put("executeStatus", now < trip.getLongValue("timestampStart") ? 0 : now < trip.getLongValue("timestampEnd") ? 1 : 3);
        v.put("trueTrip", true);
        return v;
    }

    Object list(Backend.Call call) throws Exception {
        int type = call.params.getIntValue("type");
        int pageNo = Math.max(1, call.params.getIntValue("pageNo"));
        int pageSize = call.params.getIntValue("pageSize") > 0 ? call.params.getIntValue("pageSize") : 20;
        boolean newestFirst = call.params.getIntValue("sort") == 1 || type == 1;
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> all = new ArrayList<>();
        Map<String, JSONObject> trips = trips(call);
        float allMile = 0;
        float allHours = 0;
        int finished = 0;
        synchronized (trips) {
            for (JSONObject trip : trips.values()) {
                boolean ended = trip.getLongValue("timestampEnd") <= now;
                if (ended) {
                    finished++;
                    allMile += trip.getFloatValue("mile");
                    allHours += trip.getFloatValue("hours");
                }
                // type 2: trips not yet ended; type 1: ended ones (history); other: all
                if (type == 2 && ended || type == 1 && !ended) {
                    continue;
                }
                all.add(synced(call, view(trip)));
            }
        }
        all.sort((x, y) -> Long.compare(x.getLongValue("timestampStart"), y.getLongValue("timestampStart")) * (newestFirst ? -1 : 1));
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        JSONObject data = new JSONObject(true);
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        data.put("allCount", all.size());
        data.put("typeCount", all.size());
        data.put("recordAllCount", finished);
        data.put("recordAllMile", allMile);
        data.put("recordAllTime", allHours);
        data.put("addMile", 0);
        data.put("userTripInfoList", page);
        return data;
    }

    Object detail(Backend.Call call) throws Exception {
        JSONObject trip = trip(call);
        String[] train = train(trip.getString("trainNumber"));
        JSONArray stops = new JSONArray();
        for (int i = 1; i < train.length; i++) {
            stops.add(stop(train, i, trip.getString("date")));
        }
        JSONObject data = new JSONObject(true);
        data.put("userTripInfo", synced(call, view(trip)));
        data.put("trainScheduleList", stops);
        return data;
    }

    /** A train's timetable between two of its stops on a date, shaped like a trip's detail (no travelId). */
    Object timetable(Backend.Call call) throws Exception {
        String[] train = train(call.param("trainNumber"));
        int[] ends = run(train, call.param("startName"), call.param("arriveName"));
        int a = ends[0];
        int z = ends[1];
        String date = date(call);
        JSONObject trip = new JSONObject(true);
        trip.put("trainNumber", train[0]);
        trip.put("date", date);
        setStations(trip, train, a, z);
        JSONArray stops = new JSONArray();
        for (int i = 1; i < train.length; i++) {
            stops.add(stop(train, i, date));
        }
        JSONObject data = new JSONObject(true);
        data.put("userTripInfo", view(trip));
        data.getJSONObject("userTripInfo").put("arriveStatistics", onTimeRate(train, z));
        data.put("trainScheduleList", stops);
        return data;
    }

    Object detailSimple(Backend.Call call) throws Exception {
        JSONObject data = new JSONObject();
        data.put("userTripInfo", synced(call, view(trip(call))));
        return data;
    }

    Object delete(Backend.Call call) throws Exception {
        Map<String, JSONObject> trips = trips(call);
        String id = call.param("travelId");
        synchronized (trips) {
            if (trips.remove(id) == null) {
                throw new Backend.Failure(20002, "no such trip");
            }
        }
        JSONObject data = new JSONObject();
        data.put("travelId", id);
        return data;
    }

    Object updatePush(Backend.Call call) throws Exception {
        JSONObject trip = trip(call);
        trip.put("pushFlag", call.params.getIntValue("pushFlag"));
        JSONObject data = new JSONObject();
        data.put("pushFlag", trip.getIntValue("pushFlag"));
        return data;
    }

    Object updateStations(Backend.Call call) throws Exception {
        JSONObject trip = trip(call);
        String[] train = train(trip.getString("trainNumber"));
        int a = stopIndex(train, call.param("startName"));
        int z = stopIndex(train, call.param("arriveName"));
        if (a < 1 || z <= a) {
            throw new Backend.Failure(20003, "stations not on this train");
        }
        setStations(trip, train, a, z);
        trip.put("pushFlag", call.params.getIntValue("pushFlag"));
        // a Wi-Fi trip whose stops the user has now given is completed
        if (trip.getIntValue("sourceType") == 15) {
            trip.put("sourceType", 16);
        }
        return new JSONObject();
    }

    // ---- the 12306 sync: the e-tickets of the user's bound 12306 account become the user's trips.
    // The server can't reach 12306 itself: it hands the device the 12306 requests (the app's client
    // proxy runs them and posts 12306's replies back), first the account's ticket list, then each
    // ticket's detail. Without a bound account there is nothing to ask 12306, and the sync ends in
    // its empty result.

    static final String SYNC_LIST = "/trip-server-app/travelclient/getAllTravelListWith12306";
    static final String SYNC_DETAIL = "/trip-server-app/travelclient/getAllTicketDetailWith12306";

    /** Step 1: the request for the account's ticket list (skipped without a bound account). */
    Object syncList(Backend.Call call) throws Exception {
        owner(call);
        CheckEndpoints c = CheckEndpoints.of(b);
        boolean bound = c != null && c.account(call) != null;
        JSONObject data = bound ? c.request12306(call, "/otn/eticket/list", CheckEndpoints.form()) : new JSONObject(true);
        data.put("skip", !bound);
        data.put("nextUrl", SYNC_LIST + "/result");
        JSONObject next = new JSONObject(true);
        next.put("source", String.valueOf(call.params.getIntValue("source")));
        next.put("asked", bound ? "1" : "0");
        data.put("nextBody", next);
        return data;
    }

    /** 12306's ticket list: the tickets of the kind asked (source 43 those of past days, 44 the others) whose details to fetch. */
    Object syncListResult(Backend.Call call) throws Exception {
        JSONObject next = call.params.getJSONObject("nextBody");
        if (next == null) {
            throw new Backend.Failure(-1, "step unknown");
        }
        boolean history = "43".equals(next.getString("source"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date());
        List<String> wanted = new ArrayList<>();
        if ("1".equals(next.getString("asked"))) {
            JSONArray tickets = reply12306(call.params.getString("base64Str")).getJSONArray("tickets");
            for (int i = 0; tickets != null && i < tickets.size(); i++) {
                JSONObject t = tickets.getJSONObject(i);
                String day = String.valueOf(t.getString("planStartTime"));
                // a train the server does not know can't become a trip
                if (train(t.getString("trainNumber")) != null && day.length() >= 10 && history == day.substring(0, 10).compareTo(today) < 0) {
                    wanted.add(t.getString("travelId"));
                }
            }
        }
        JSONObject nextBody = new JSONObject(true);
        nextBody.put("source", history ? "43" : "44");
        nextBody.put("tickets", String.join(",", wanted));
        JSONObject data = new JSONObject(true);
        data.put("nextBody", nextBody);
        return data;
    }

    /** Step 2: one 12306 request per ticket for its detail. */
    Object syncDetail(Backend.Call call) throws Exception {
        JSONObject requests = new JSONObject(true);
        for (String id : syncTickets(call)) {
            requests.put(id, CheckEndpoints.of(b).request12306(call, "/otn/eticket/detail", CheckEndpoints.form("travelId", id)));
        }
        JSONObject data = new JSONObject(true);
        data.put("nextUrl", SYNC_DETAIL + "/result");
        data.put("nextBody", call.params.getJSONObject("nextBody"));
        data.put("requestMap", requests);
        return data;
    }

    /**
     * 12306's ticket details: each ticket is the user's trip on its train and day (a new trip, from
     * the ticket's stations, where the user has none yet); the reply lists those trips.
     */
    Object syncDetailResult(Backend.Call call) throws Exception {
        JSONObject next = call.params.getJSONObject("nextBody");
        int source = next != null && "43".equals(next.getString("source")) ? 43 : 44;
        JSONObject replies = call.params.getJSONObject("respMap12306");
        Map<String, JSONObject> trips = trips(call);
        JSONArray list = new JSONArray();
        int created = 0;
        for (String id : syncTickets(call)) {
            JSONObject reply = replies == null ? null : replies.getJSONObject(id);
            if (reply == null) {
                continue;
            }
            JSONObject t = reply12306(reply.getString("base64Str"));
            String[] train = train(t.getString("trainNumber"));
            String date = String.valueOf(t.getString("planStartTime"));
            if (train == null || date.length() < 10) {
                continue;
            }
            date = date.substring(0, 10);
            synchronized (trips) {
                JSONObject trip = null;
                for (JSONObject held : trips.values()) {
                    if (held.getString("trainNumber").equals(train[0]) && held.getString("date").equals(date)) {
                        trip = held;
                    }
                }
                if (trip == null) {
                    int a = stopIndex(train, t.getString("startStationName"));
                    int z = stopIndex(train, t.getString("arriveStationName"));
                    trip = a >= 1 && z > a ? newTrip(train, a, z, date, 0, source) : newTrip(train, 1, train.length - 1, date, 0, source);
                    trips.put(trip.getString("travelId"), trip);
                    created++;
                }
                list.add(synced(call, view(trip)));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("allCount", list.size());
        data.put("new12306Ticket", created);
        // no trips: the list is left out
        if (!list.isEmpty()) {
            data.put("userTripInfoList", list);
        }
        return data;
    }

    /** The ticket ids the sync's steps carry along. */
    private static List<String> syncTickets(Backend.Call call) {
        JSONObject next = call.params.getJSONObject("nextBody");
        List<String> ids = new ArrayList<>();
        for (String id : (next == null ? "" : String.valueOf(next.getString("tickets"))).split(",")) {
            if (!id.isEmpty() && !"null".equals(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The data of a 12306 reply the device posted back (base64); 12306's refusal is the sync's. */
    private static JSONObject reply12306(String base64) throws Backend.Failure {
        if (base64 == null || base64.isEmpty()) {
            throw new Backend.Failure(-1, "12306 did not answer");
        }
        JSONObject reply = com.alibaba.fastjson.JSON.parseObject(new String(java.util.Base64.getDecoder().decode(base64), java.nio.charset.StandardCharsets.UTF_8));
        if (!reply.getBooleanValue("status")) {
            throw new Backend.Failure(reply.getIntValue("errorCode"), reply.getString("messages"));
        }
        return reply.getJSONObject("data");
    }

    // ---- the device report the main page sends at each start: the device's details and the account on it

    /** The last report of each device (by cguid): accountNo, and deviceInfo as the app sent it. */
    public static final Map<String, JSONObject> DEVICE_REPORTS = new ConcurrentHashMap<>();

    Object deviceReport(Backend.Call call) {
        JSONObject report = new JSONObject(true);
        report.put("accountNo", call.param("accountNo"));
        String info = call.param("deviceInfo");
        report.put("deviceInfo", info == null || !info.startsWith("{") ? new JSONObject() : com.alibaba.fastjson.JSON.parseObject(info));
        report.put("time", System.currentTimeMillis());
        DEVICE_REPORTS.put(String.valueOf(call.cguid), report);
        return null;
    }

    // ---- the trip tab's core permission: the number-ticket services (a ticket's way to its station)
    // are for users with a bound 12306 account; the verify flow once that account's face is checked

    Object corePermission(Backend.Call call) throws Exception {
        b.user(call);
        CheckEndpoints.Account a = CheckEndpoints.of(b) == null ? null : CheckEndpoints.of(b).account(call);
        JSONObject data = new JSONObject(true);
        data.put("hasPermission", a != null);
        data.put("hasVerifyPermission", a != null && a.faceVerified);
        return data;
    }

    // ---- the share content of a trip: one card by its state (still to arrive, or arrived), its
    // texts from the trip, its background a picture the share server hosts

    static final String SHARE_PIC = "/trip-share/pic/";

    Object shareContent(Backend.Call call) throws Exception {
        String id = call.param("travelID");
        Map<String, JSONObject> trips = trips(call);
        JSONObject trip;
        synchronized (trips) {
            trip = trips.get(id);
        }
        if (trip == null) {
            throw new Backend.Failure(20002, "no such trip");
        }
        boolean arrived = System.currentTimeMillis() / 1000 >= trip.getLongValue("timestampEnd");
        long minutes = (trip.getLongValue("timestampEnd") - trip.getLongValue("timestampStart")) / 60;
        String train = trip.getString("trainNumber");
        String from = trip.getString("startName");
        String to = trip.getString("arriveName");
        int km = Math.round(trip.getFloatValue("mile"));
        JSONObject card = new JSONObject(true);
        card.put("shareId", id + "-" + (arrived ? 1 : 0));
        card.put("shareType", arrived ? "1" : "0");
        card.put("picUrl", b.url() + SHARE_PIC + (arrived ? "arrive" : "normal") + ".png");
        card.put("fontColor", "white");
        card.put("addBorder", true);
        card.put("tipTitle", arrived ? "已抵达" + to : train + " " + from + "—" + to);
        card.put("tipText", "全程" + km + "公里，历时" + minutes / 60 + "小时" + minutes % 60 + "分");
        card.put("shareTitle", arrived ? "我乘坐" + train + "抵达" + to + "，全程" + km + "公里" : "我将乘坐" + train + "从" + from + "前往" + to);
        JSONArray cards = new JSONArray();
        cards.add(card);
        JSONObject data = new JSONObject(true);
        data.put("addMap", true);
        data.put("shareBeanList", cards);
        return data;
    }

    private static final Map<Integer, byte[]> SHARE_PICTURES = new ConcurrentHashMap<>();

    /** A card background: a PNG of 360x640 pixels, top colour fading to the bottom one. */
    static Backend.Raw sharePicture(int top, int bottom) {
        return new Backend.Raw(SHARE_PICTURES.computeIfAbsent(top, k -> png(360, 640, top, bottom)));
    }

    static byte[] png(int w, int h, int top, int bottom) {
        java.io.ByteArrayOutputStream rows = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            rows.write(0);
            for (int x = 0; x < w; x++) {
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int a = top >> shift & 0xFF;
                    rows.write(a + ((bottom >> shift & 0xFF) - a) * y / (h - 1));
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        pngChunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        java.io.ByteArrayOutputStream idat = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(idat)) {
            rows.writeTo(z);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        pngChunk(out, "IDAT", idat.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- what the trip detail shows beside the stops ----

    /** Each city's climate: weather, low and high temperature (°C), dressing advice; a forecast day shifts the temperatures by its distance from today. */
    static final String[][] CLIMATE = {
            {"北京", "晴", "-6", "4", "羽绒服"},
            {"天津", "多云", "-5", "5", "羽绒服"},
            {"济南", "多云", "-3", "7", "棉衣"},
            {"南京", "阴", "1", "9", "棉衣"},
            {"上海", "小雨", "4", "11", "毛衣外套"},
            {"杭州", "小雨", "5", "12", "毛衣外套"},
    };

    /** The forecast of the city of a station (or of a city) for today and the next three days. */
    Object weather(Backend.Call call) throws Exception {
        String station = call.param("station");
        String place = station != null && !station.isEmpty() ? city(station) : call.param("city");
        String[] climate = null;
        for (String[] c : CLIMATE) {
            if (c[0].equals(place)) {
                climate = c;
            }
        }
        if (climate == null) {
            throw new Backend.Failure(20005, "no weather for this place");
        }
        JSONArray days = new JSONArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 4; i++) {
            JSONObject d = new JSONObject(true);
            d.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            d.put("week", day.get(Calendar.DAY_OF_WEEK));
            d.put("weather", climate[1]);
            d.put("temperatureLow", Integer.parseInt(climate[2]) + i);
            d.put("temperatureHigh", Integer.parseInt(climate[3]) + i);
            d.put("dressingAdvice", climate[4]);
            d.put("tips", place + climate[1] + "，建议穿" + climate[4]);
            d.put("spm", "良");
            d.put("ipm", 60);
            days.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JSONObject data = new JSONObject(true);
        data.put("city", place);
        data.put("date", days.getJSONObject(0).getString("date"));
        data.put("weather", climate[1]);
        data.put("futureWeatherList", days);
        return data;
    }

    /** The train of a trip: model, seats, dining car and top speed by its kind (G or D), Wi-Fi and power (0 = on board). */
    Object trainInfo(Backend.Call call) throws Exception {
        String[] train = train(trip(call).getString("trainNumber"));
        boolean g = train[0].startsWith("G");
        JSONObject info = new JSONObject(true);
        info.put("trainType", g ? "CR400AF" : "CRH380A");
        info.put("passengerNumber", g ? 576 : 556);
        info.put("maxSpeed", g ? 350 : 250);
        info.put("diningCar", "有");
        info.put("hasWifi", g ? 0 : 1);
        info.put("hasPower", 0);
        info.put("serveDepart", city(stop(train, 1, trip(call).getString("date")).getString("name")) + "局");
        JSONObject data = new JSONObject();
        data.put("trainBasicInfo", info);
        return data;
    }

    /** The services offered on a trip: the board of its departure station, care booking before it leaves, lost items once it has left. */
    Object services(Backend.Call call) throws Exception {
        String from = call.param("startName");
        String to = call.param("arriveName");
        boolean left = call.params.getLongValue("startTime") <= System.currentTimeMillis() / 1000;
        JSONArray list = new JSONArray();
        list.add(service("P1", from + "大屏", "crgt://ccrgt.com/trip/bigscreen"));
        list.add(left ? service("P3", "失物招领", "crgt://ccrgt.com/trip/lost")
                : service("P2", "重点旅客预约", "crgt://ccrgt.com/trip/reservation"));
        JSONObject data = new JSONObject(true);
        data.put("startCity", city(from));
        data.put("arriveCity", city(to));
        data.put("serverList", list);
        return data;
    }

    /** The quick services on a trip's card in the trip tab: its details, sharing it and, with synced tickets, sharing a ticket. */
    Object cardServices(Backend.Call call) throws Exception {
        JSONObject trip = trip(call);
        JSONArray list = new JSONArray();
        list.add(service("P12", "行程详情", ""));
        list.add(service("P11", "分享行程", ""));
        if (synced(call, view(trip)).containsKey("ticketInfoList")) {
            list.add(service("P18", "分享车票", ""));
        }
        JSONObject data = new JSONObject(true);
        data.put("serverList", list);
        data.put("recommendList", new JSONArray());
        return data;
    }

    static JSONObject service(String type, String name, String url) {
        JSONObject s = new JSONObject(true);
        s.put("type", type);
        s.put("typeValue", 0);
        s.put("serverName", name);
        s.put("url", url);
        s.put("iconUrl", "");
        return s;
    }

    /** The breaking railway events the operators have published (title, text, link), newest last; the trip tab shows them. */
    public static final List<String[]> EVENTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The published events, newest first. */
    Object events(Backend.Call call) {
        JSONArray list = new JSONArray();
        for (String[] e : EVENTS) {
            JSONObject event = new JSONObject(true);
            event.put("title", e[0]);
            event.put("text", e[1]);
            event.put("jumpUrl", e[2]);
            list.add(0, event);
        }
        JSONObject data = new JSONObject();
        data.put("eventList", list);
        return data;
    }

    // ---- the train map (its track, and where the train is now), the delay statistics, the history
    // map of the trips taken, the trip broadcast and its switch, and the services the home-screen
    // widget offers for a trip; computed from the timetables, the clock and the stored trips

    /** Where each station lies: latitude, longitude (GCJ-02, as the app's maps take them). */
    static final Map<String, double[]> STATION_POINTS = Map.ofEntries(
            Map.entry("北京南", new double[]{39.865246, 116.378517}),
            Map.entry("天津南", new double[]{39.057600, 117.062300}),
            Map.entry("济南西", new double[]{36.669600, 116.890700}),
            Map.entry("南京南", new double[]{31.968600, 118.798100}),
            Map.entry("南京", new double[]{32.087200, 118.797300}),
            Map.entry("上海虹桥", new double[]{31.194124, 121.320085}),
            Map.entry("上海", new double[]{31.249500, 121.455700}),
            Map.entry("杭州东", new double[]{30.290900, 120.213000}),
            Map.entry("西安", new double[]{34.277800, 108.962800}),
            Map.entry("兰州", new double[]{36.032400, 103.851000}),
            Map.entry("西宁", new double[]{36.633000, 101.812400}),
            Map.entry("拉萨", new double[]{29.624900, 91.074300}));

    /** Between two stops the track has a point at least every this many kilometres. */
    static final double TRACK_STEP_KM = 50;

    /** The delay statistics count the train's runs of this many days before today. */
    static final int STATISTICS_DAYS = 30;

    /** The voices the trip broadcast speaks in: id, name; a trip's broadcast takes the first until the user picks one. */
    static final String[][] VOICES = {{"xiaoxing", "小星"}, {"xiaoyue", "小悦"}};

    /** The colour of each voice's portrait (the file host's picture of it, /voice/{id}.png: a disc in that colour). */
    static final int[] VOICES_COLOURS = {0xFF3D7BFF, 0xFFFF8A3D};

    /** owner|travelId -> the trip's broadcast: its switch (isOpen) and voice (starName). */
    final Map<String, JSONObject> broadcasts = new ConcurrentHashMap<>();

    void registerMap(Backend b) {
        b.on("/trip-server-app/train/getTrainTrack", this::track);
        b.on("/trip-server-app/train/getTrainLocation", this::location);
        b.on("/trip-server-app/travel/getHisMapV2", this::historyMap);
        b.on("/trip-server-app/travel/broadcast", this::broadcast);
        b.on("/trip-server-app/travel/openBroadcast", this::openBroadcast);
        b.on("/trip-server-app/travel/getMinusOneServer", this::widgetServices);
        for (int i = 0; i < VOICES.length; i++) {
            byte[] portrait = portrait(VOICES_COLOURS[i]);
            b.on("/voice/" + VOICES[i][0] + ".png", call -> new Backend.Raw(portrait));
        }
    }

    /** A 96 px square PNG holding a disc of the colour, transparent around it. */
    static byte[] portrait(int argb) {
        int size = 96;
        java.io.ByteArrayOutputStream rows = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            rows.write(0);
            for (int x = 0; x < size; x++) {
                double dx = x - size / 2.0 + 0.5;
                double dy = y - size / 2.0 + 0.5;
                boolean in = dx * dx + dy * dy <= size * size / 4.0;
                rows.write(argb >> 16 & 0xFF);
                rows.write(argb >> 8 & 0xFF);
                rows.write(argb & 0xFF);
                rows.write(in ? 0xFF : 0);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size);
        header.put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(packed)) {
            z.write(rows.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream png, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        crc.update(data);
        png.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        png.writeBytes(data);
        png.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * The train's track: each stop's point, and between two stops points evenly spread by the
     * kilometres of the timetable. Each entry: latitude, longitude, km, and the stop's index (0
     * for a point between stops).
     */
    static List<double[]> trackPoints(String[] train) throws Backend.Failure {
        List<double[]> track = new ArrayList<>();
        for (int i = 1; i < train.length; i++) {
            String[] f = train[i].split(",", -1);
            double[] at = STATION_POINTS.get(f[0]);
            if (at == null) {
                throw new Backend.Failure(20006, "no track for this train");
            }
            double km = Double.parseDouble(f[4]);
            if (i > 1) {
                double[] from = track.get(track.size() - 1);
                int n = (int) Math.max(1, Math.ceil((km - from[2]) / TRACK_STEP_KM));
                for (int k = 1; k < n; k++) {
                    double p = (double) k / n;
                    track.add(new double[]{from[0] + p * (at[0] - from[0]), from[1] + p * (at[1] - from[1]),
                            from[2] + p * (km - from[2]), 0});
                }
            }
            track.add(new double[]{at[0], at[1], km, i});
        }
        return track;
    }

    static JSONObject point(double latitude, double longitude) {
        JSONObject p = new JSONObject(true);
        p.put("latitude", latitude);
        p.put("longitude", longitude);
        return p;
    }

    /** A train's track and its stops on it. */
    Object track(Backend.Call call) throws Exception {
        String[] train = train(call.param("trainNumber"));
        if (train == null) {
            throw new Backend.Failure(20001, "no such train");
        }
        JSONArray points = new JSONArray();
        JSONArray stations = new JSONArray();
        for (double[] p : trackPoints(train)) {
            points.add(point(p[0], p[1]));
            if (p[3] > 0) {
                JSONObject stop = stop(train, (int) p[3], date(call));
                JSONObject station = point(p[0], p[1]);
                station.put("name", stop.getString("name"));
                station.put("full", stop.getString("name") + "站");
                station.put("city", stop.getString("city"));
                station.put("nameFlag", stop.getString("nameFlag"));
                stations.add(station);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("points", points);
        data.put("stations", stations);
        return data;
    }

    /**
     * Where the train is now, on the run that leaves the asked start station on the asked day: at
     * a stop while it stands there, else between two stops in proportion to the time since it
     * left the one; index is the last track point it has passed, counted from the start station's
     * point (hasPoint 1, no point, before the run leaves its first stop and after it has reached
     * its last).
     */
    Object location(Backend.Call call) throws Exception {
        String[] train = train(call.param("trainNumber"));
        int[] ends = run(train, call.param("startStation"), call.param("endStation"));
        int a = ends[0];
        int z = ends[1];
        String day = call.param("startDay");
        Calendar run = Calendar.getInstance();
        if (day != null && !day.isEmpty()) {
            run.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day));
        }
        run.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(train[a].split(",", -1)[3]));
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(run.getTime());
        long now = System.currentTimeMillis() / 1000;
        JSONObject data = new JSONObject(true);
        if (now < stop(train, 1, date).getLongValue("realStartTimeStamp")
                || now >= stop(train, train.length - 1, date).getLongValue("realArriveTimeStamp")) {
            data.put("hasPoint", 1);
            data.put("index", -1);
            return data;
        }
        double km = 0;
        for (int i = 2; i < train.length; i++) {
            JSONObject left = stop(train, i - 1, date);
            JSONObject next = stop(train, i, date);
            if (now < left.getLongValue("realStartTimeStamp")) {
                km = kmFromOrigin(train, i - 1);
                break;
            }
            if (now < next.getLongValue("realArriveTimeStamp")) {
                double part = (double) (now - left.getLongValue("realStartTimeStamp"))
                        / (next.getLongValue("realArriveTimeStamp") - left.getLongValue("realStartTimeStamp"));
                km = kmFromOrigin(train, i - 1) + part * next.getDoubleValue("miles");
                break;
            }
        }
        List<double[]> track = trackPoints(train);
        int passed = 0;
        int start = 0;
        int end = 0;
        for (int i = 0; i < track.size(); i++) {
            passed = track.get(i)[2] <= km ? i : passed;
            start = track.get(i)[3] == a ? i : start;
            end = track.get(i)[3] == z ? i : end;
        }
        double[] p = track.get(passed);
        double[] q = track.get(Math.min(passed + 1, track.size() - 1));
        double part = q[2] > p[2] ? (km - p[2]) / (q[2] - p[2]) : 0;
        data.put("hasPoint", 0);
        data.put("point", point(p[0] + part * (q[0] - p[0]), p[1] + part * (q[1] - p[1])));
        data.put("index", Math.max(0, Math.min(passed, end) - start));
        return data;
    }

    /**
     * The share of the train's runs of the last STATISTICS_DAYS days that reached the stop no
     * later than the timetable says (as "96%"); null when none of them has arrived yet.
     */
    static String onTimeRate(String[] train, int stopIndex) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        int runs = 0;
        int onTime = 0;
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < STATISTICS_DAYS; i++) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            JSONObject stop = stop(train, stopIndex, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            if (stop.getLongValue("realArriveTimeStamp") <= now) {
                runs++;
                onTime += stop.getLongValue("realArriveTimeStamp") <= stop.getLongValue("arriveTimeStamp") ? 1 : 0;
            }
        }
        return runs == 0 ? null : Math.round(100f * onTime / runs) + "%";
    }

    /**
     * The history map of the owner's trips taken (arrived before now): each city left from or
     * reached, with how often, at the point of its first station the server knows; each line
     * between two cities, with the trips one way (go) and back.
     */
    Object historyMap(Backend.Call call) throws Exception {
        Map<String, int[]> cities = new LinkedHashMap<>();
        Map<String, int[]> lines = new LinkedHashMap<>();
        long now = System.currentTimeMillis() / 1000;
        Map<String, JSONObject> trips = trips(call);
        synchronized (trips) {
            for (JSONObject trip : trips.values()) {
                String from = city(trip.getString("startName"));
                String to = city(trip.getString("arriveName"));
                if (trip.getLongValue("timestampEnd") > now || cityPoint(from) == null || cityPoint(to) == null) {
                    continue;
                }
                cities.computeIfAbsent(from, k -> new int[2])[0]++;
                cities.computeIfAbsent(to, k -> new int[2])[1]++;
                if (lines.containsKey(to + "|" + from)) {
                    lines.get(to + "|" + from)[1]++;
                } else {
                    lines.computeIfAbsent(from + "|" + to, k -> new int[2])[0]++;
                }
            }
        }
        JSONArray cityList = new JSONArray();
        cities.forEach((name, counts) -> {
            JSONObject c = new JSONObject(true);
            c.put("name", name);
            c.put("latitude", String.valueOf(cityPoint(name)[0]));
            c.put("longitude", String.valueOf(cityPoint(name)[1]));
            c.put("startCount", String.valueOf(counts[0]));
            c.put("endCount", String.valueOf(counts[1]));
            cityList.add(c);
        });
        JSONArray lineList = new JSONArray();
        lines.forEach((pair, counts) -> {
            String[] ends = pair.split("\\|");
            JSONObject l = new JSONObject(true);
            l.put("startName", ends[0]);
            l.put("arriveName", ends[1]);
            l.put("startLatitude", String.valueOf(cityPoint(ends[0])[0]));
            l.put("startLongitude", String.valueOf(cityPoint(ends[0])[1]));
            l.put("endLatitude", String.valueOf(cityPoint(ends[1])[0]));
            l.put("endLongitude", String.valueOf(cityPoint(ends[1])[1]));
            l.put("goCount", String.valueOf(counts[0]));
            l.put("backCount", String.valueOf(counts[1]));
            lineList.add(l);
        });
        JSONObject data = new JSONObject(true);
        data.put("cityList", cityList);
        data.put("lineList", lineList);
        return data;
    }

    /** The point of the city's first station (in STATIONS' order) whose point the server knows, or null. */
    static double[] cityPoint(String city) {
        for (String[] s : STATIONS) {
            if (s[2].equals(city) && STATION_POINTS.containsKey(s[0])) {
                return STATION_POINTS.get(s[0]);
            }
        }
        return null;
    }

    /** The telecode of a station, or its name where the server knows no code. */
    static String code(String station) {
        for (String[] s : STATIONS) {
            if (s[0].equals(station)) {
                return s[1];
            }
        }
        return station;
    }

    /**
     * The broadcast of one of the owner's trips: the voice it speaks in (the one picked for the
     * trip, else the first) and the recordings of that voice for the trip's departure, ticket
     * check and arrival stations; isOpen is the trip's switch.
     */
    Object broadcast(Backend.Call call) throws Exception {
        JSONObject trip = trip(call);
        JSONObject held = broadcasts.get(owner(call) + "|" + trip.getString("travelId"));
        String[] voice = VOICES[0];
        for (String[] v : VOICES) {
            voice = held != null && v[1].equals(held.getString("starName")) ? v : voice;
        }
        String base = b.url() + "/voice/" + voice[0];
        JSONObject data = new JSONObject(true);
        data.put("starName", voice[1]);
        data.put("picUrl", base + ".png");
        data.put("demoUrl", base + "/demo.mp3");
        data.put("startUrl", base + "/start/" + code(trip.getString("startName")) + ".mp3");
        data.put("ticketUrl", base + "/ticket/" + code(trip.getString("startName")) + ".mp3");
        data.put("arriveUrl", base + "/arrive/" + code(trip.getString("arriveName")) + ".mp3");
        data.put("isOpen", held != null && held.getBooleanValue("isOpen"));
        return data;
    }

    /** Turns a trip's broadcast on or off, in the voice named (kept when none is named). */
    Object openBroadcast(Backend.Call call) throws Exception {
        JSONObject trip = trip(call);
        String star = call.param("starName");
        boolean known = star == null || star.isEmpty();
        for (String[] v : VOICES) {
            known |= v[1].equals(star);
        }
        if (!known) {
            throw new Backend.Failure(20007, "no such voice");
        }
        JSONObject held = broadcasts.computeIfAbsent(owner(call) + "|" + trip.getString("travelId"), k -> new JSONObject(true));
        synchronized (held) {
            held.put("isOpen", call.params.getBooleanValue("isOpen"));
            if (star != null && !star.isEmpty()) {
                held.put("starName", star);
            }
            return new JSONObject(held);
        }
    }

    /**
     * The services the home-screen widget offers for one of the owner's trips: ordering a meal
     * until it has arrived, its details, care booking before it leaves or lost items once it has
     * left (as on the trip detail), and sharing it.
     */
    Object widgetServices(Backend.Call call) throws Exception {
        JSONObject trip = trip(call);
        String id = trip.getString("travelId");
        long now = System.currentTimeMillis() / 1000;
        JSONArray list = new JSONArray();
        if (now < trip.getLongValue("timestampEnd")) {
            list.add(service("P10", "订餐", "crgt://ccrgt.com/common/rn/FoodOrder?needlogin=true&travelId=" + id));
        }
        list.add(service("P12", "行程详情", ""));
        list.add(now < trip.getLongValue("timestampStart") ? service("P13", "重点旅客预约", "crgt://ccrgt.com/trip/reservation")
                : service("P13", "失物招领", "crgt://ccrgt.com/trip/lost"));
        list.add(service("P11", "分享行程", ""));
        JSONObject data = new JSONObject(true);
        data.put("startCity", city(trip.getString("startName")));
        data.put("arriveCity", city(trip.getString("arriveName")));
        data.put("serverList", list);
        data.put("recommendList", new JSONArray());
        return data;
    }
}
