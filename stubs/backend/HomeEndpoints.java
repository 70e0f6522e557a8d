// Part of the backend stand-in: the home tab's page layout (infrastructure/index/mainPageV3, with the
// operators' activity banner and second floor; it can be switched down to test the app's fallbacks) and the
// home feed (bigdata-feed-api/feed/getHomePageFeedCard) and the news list (information/app/mainPage/get),
// paged from the catalogues the server ships; the DuoCai points grant (integral-system/duocai); the
// full-screen guides switched on for a user (index/guideSwitch); the news interest labels a device
// picks (information/info/tag/list and update);
// the ad creative the ad server's file host holds (/cdn/ad/creative.png);
// the onboard Wi-Fi portal of a train (getCoachInfo: the car set the device is aboard) and the trip a
// signed-in user gets added from that car set (trip-server-app/travel/wifiTrip); the behaviour-report
// collector (app-tracker .../app/gzupload), which keeps the events the app uploads.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeEndpoints {
    /** The version of the page layout the server holds; a client sends back the one it has. */
    static final String RELEASE_VERSION = "20261215";
    static final int FEED_PAGE_SIZE = 4;
    /** The content block the operators put under the home's header: "1114" (feed) or "1116" (news). */
    public static volatile String contentBlock = "1114";
    /** The operators' layout for signed-in users: the trip card (true) or, like signed-out users, the ticket search. */
    public static volatile boolean signedInTripCard = true;
    /** The operators' mourning-day switch: the app turns grey while it is on. */
    public static volatile boolean mourning = false;
    /** The home endpoint is down (the app then falls back to its cached or shipped layout). */
    public static volatile boolean homeDown = false;
    /** When set, the news channel's first page also carries a special-topic card on the catalogue's first news. */
    public static volatile boolean specialTopic = false;
    /** The operators' activity banner beside the header: title and link of each item (empty: none). */
    public static final java.util.List<String[]> ACTIVITY_BANNERS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The operators' business-service row (block 1111): title, link and tag of each entry (empty: none). */
    public static final java.util.List<String[]> BIZ_SERVICES = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The operators' second floor: the page a pull past the floor opens (null: no second floor). */
    public static volatile String secondFloorLink;
    /** The news the server ships: title, source, city code ("" for every city). */
    static final String[][] NEWS_CATALOGUE = {
            {"铁路局发布春运加开列车计划", "铁道资讯", ""},
            {"北京南站新增自助进站闸机", "京城晨讯", "110100"},
            {"上海虹桥枢纽优化换乘流线", "申城晚讯", "310100"},
            {"高铁餐车推出地方特色套餐", "出行新闻站", ""},
            {"冬季出行注意防寒保暖", "沿线视点", ""},
            {"多地景区推出持票优惠", "旅途周刊", ""},
            {"动车组列车启用新型座椅", "铁道资讯", ""},
            {"购票平台上线候补购票提醒", "出行新闻站", ""},
            {"雨雪天气部分列车调整运行", "沿线视点", ""},
            {"跨境旅客列车恢复开行", "行旅通讯", ""},
            {"站车无线网络覆盖扩大", "科技周讯", ""},
            {"春节返乡购票攻略", "旅途周刊", ""},
    };
    /** At most this many news per answer, whatever page size the client asks for. */
    static final int NEWS_PAGE_SIZE = 4;
    /** The news already handed to each device (by cguid): a device is given news it has not had yet. */
    static final Map<String, Set<String>> NEWS_SEEN = new ConcurrentHashMap<>();
    /** The feed catalogue the server ships: title, author, template of each news card. */
    static final String[][] FEED_CATALOGUE = {
            {"高铁新线开通运营", "铁路发布", "train"},
            {"春运购票日历", "出行助手", "train"},
            {"车站换乘指南", "站务中心", "normal"},
            {"列车餐食新品上线", "餐车", "normal"},
            {"沿线城市周末游", "旅行频道", "normal"},
            {"候车室充电指引", "站务中心", "train"},
            {"儿童票新规解读", "铁路发布", "normal"},
            {"夜间动卧体验", "旅行频道", "train"},
            {"行李托运须知", "出行助手", "normal"},
            {"站台安全提示", "站务中心", "train"},
    };

    /**
     * The cards of other businesses the feed carries after its news, each as {bizType, title, then
     * the fields its card shows}: a mall good (discount, sale price in fen), a hotel (city, star
     * level, lowest price in fen), a movie (score), a short video (author).
     */
    static final String[][] FEED_MIXED = {
            {"10", "站点特产礼盒", "满减", "8900"},
            {"6", "站前商务酒店", "北京", "舒适型", "26800"},
            {"7", "高铁上的故事", "8.5"},
            {"-3", "新型动车组驾驶室探秘", "铁路视频"},
    };

    /** The interest labels readers may pick for their news: code, name. */
    static final String[][] NEWS_LABELS = {{"1", "铁路资讯"}, {"2", "旅游出行"}, {"3", "美食"}, {"4", "科技"}};
    /** The label codes each device (by cguid) picked. */
    public static final Map<String, java.util.List<Integer>> NEWS_LABELS_PICKED = new ConcurrentHashMap<>();

    /** The points the operators give a user for granting DuoCai access. */
    static final int DUOCAI_AUTH_POINT = 50;
    /** The users who have granted DuoCai access. */
    public static final Set<String> DUOCAI_GRANTED = ConcurrentHashMap.newKeySet();

    /** The guides ("1" pay Wi-Fi, "2" trip card, "3" IM, "4" points) the operators switch on for signed-in users. */
    public static final Set<String> GUIDES_ON = ConcurrentHashMap.newKeySet();
    /** The users who asked for their WeChat real-name state, in order. */
    public static final java.util.List<String> WX_AUTH_ASKED = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** How many times a day the app may offer the WeChat real-name check (remote config; 0 = never). */
    public static volatile int wxRealNameDialogsPerDay = 0;

    /** The car set and coach whose onboard Wi-Fi the device is on (null: not on a train). */
    public static volatile String aboardCarSet;
    public static volatile int aboardCoach;
    /** The car sets in service and the train each runs today. */
    static final Map<String, String> CAR_SET_RUNS = Map.of("CR400AF-2035", "G1", "CR400BF-5033", "G7", "CRH380A-2651", "D321");

    /** The reactions readers sent to news items, by the item's id. */
    public static final Map<String, Integer> NEWS_REACTIONS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The behaviour events uploaded to the report collector (each with its HEADER and BODY), in order. */
    public static final java.util.List<JSONObject> REPORTED_EVENTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private HomeEndpoints() {
    }

    static void register(Backend b) {
        b.on("/infrastructure/index/mainPageV3", call -> {
            if (homeDown) {
                throw new Backend.Failure(503, "home unavailable");
            }
            boolean login = call.token != null && b.userByToken.containsKey(call.token);
            JSONObject data = new JSONObject();
            data.put("releaseVersion", RELEASE_VERSION);
            JSONObject header = new JSONObject();
            header.put("darkStatusBar", false);
            header.put("useMourningTheme", mourning);
            header.put("activityStatus", false);
            JSONObject userConfig = new JSONObject();
            userConfig.put("titleColor", login ? "#FFFFFF" : "");
            header.put("userConfig", userConfig);
            if (secondFloorLink != null) {
                JSONObject dropDown = new JSONObject();
                dropDown.put("dropDownFlag", true);
                dropDown.put("dropDownTitle", "二楼活动");
                dropDown.put("linkUrl", secondFloorLink);
                header.put("dropDownConfig", dropDown);
            }
            data.put("header", header);
            JSONArray configList = new JSONArray();
            // A signed-in user gets the trip card; everyone gets the ticket entry and the feed.
            if (login && signedInTripCard) {
                configList.add(block("1104", new JSONObject()));
            }
            JSONObject tickets = new JSONObject();
            tickets.put("queryText", "查询车票");
            tickets.put("presaleDuration", 15);
            tickets.put("startSaleDate", 0);
            tickets.put("presaleTextSwitch", false);
            configList.add(block("1115", tickets));
            if (!BIZ_SERVICES.isEmpty()) {
                JSONArray icons = new JSONArray();
                for (String[] service : BIZ_SERVICES) {
                    JSONObject icon = new JSONObject();
                    icon.put("id", "biz-" + (icons.size() + 1));
                    icon.put("title", service[0]);
                    icon.put("imgUrl", b.url() + "/cdn/ad/creative.png");
                    icon.put("linkUrl", service[1]);
                    icon.put("tagName", service[2]);
                    icons.add(icon);
                }
                JSONObject biz = new JSONObject();
                biz.put("iconList", icons);
                configList.add(block("1111", biz));
            }
            configList.add(block(contentBlock, new JSONObject()));
            if (!ACTIVITY_BANNERS.isEmpty()) {
                JSONArray icons = new JSONArray();
                for (String[] banner : ACTIVITY_BANNERS) {
                    JSONObject icon = new JSONObject();
                    icon.put("id", "active-" + (icons.size() + 1));
                    icon.put("title", banner[0]);
                    icon.put("imgUrl", b.url() + "/cdn/ad/creative.png");
                    icon.put("linkUrl", banner[1]);
                    icons.add(icon);
                }
                JSONObject active = new JSONObject();
                active.put("iconList", icons);
                configList.add(block("1108", active));
            }
            data.put("configList", configList);
            return data;
        });
        b.on("/information/app/mainPage/get", HomeEndpoints::news);
        // A reader's reaction to a news item (1004: not interested; other: vulgar), kept by item.
        b.on("/information/info/realtime/react", call -> {
            String id = call.params.getString("materialId");
            if (id == null || id.isEmpty()) {
                throw new Backend.Failure(1, "no material");
            }
            NEWS_REACTIONS.put(id, call.params.getIntValue("reactType"));
            JSONObject data = new JSONObject();
            data.put("result", true);
            return data;
        });
        // The interest labels, and whether this device has picked its own already.
        b.on("/information/info/tag/list", call -> {
            JSONArray tags = new JSONArray();
            for (String[] label : NEWS_LABELS) {
                JSONObject tag = new JSONObject();
                tag.put("code", Integer.parseInt(label[0]));
                tag.put("name", label[1]);
                tags.add(tag);
            }
            JSONObject data = new JSONObject();
            data.put("tagList", tags);
            data.put("tagInd", NEWS_LABELS_PICKED.containsKey(String.valueOf(call.cguid)));
            return data;
        });
        // The labels a device picks, each a code of the list above.
        b.on("/information/info/tag/update", call -> {
            JSONArray picked = call.params.getJSONArray("tagList");
            if (picked == null || picked.isEmpty()) {
                throw new Backend.Failure(1, "no labels");
            }
            java.util.List<Integer> codes = new java.util.ArrayList<>();
            for (int i = 0; i < picked.size(); i++) {
                int code = picked.getIntValue(i);
                if (code < 1 || code > NEWS_LABELS.length) {
                    throw new Backend.Failure(1, "no such label " + code);
                }
                codes.add(code);
            }
            NEWS_LABELS_PICKED.put(String.valueOf(call.cguid), codes);
            JSONObject data = new JSONObject();
            data.put("result", true);
            return data;
        });
        b.on("/integral-system/duocai/authState", call -> {
            JSONObject data = new JSONObject();
            data.put("authState", DUOCAI_GRANTED.contains(b.user(call)) ? 1 : 0);
            data.put("authPoint", DUOCAI_AUTH_POINT);
            return data;
        });
        b.on("/integral-system/duocai/auth", call -> {
            JSONObject data = new JSONObject();
            data.put("result", DUOCAI_GRANTED.add(b.user(call)));
            return data;
        });
        b.on("/infrastructure/index/guideSwitch", call -> {
            b.user(call);
            JSONObject guide = new JSONObject();
            for (String id : new String[]{"1", "2", "3", "4"}) {
                guide.put(id, GUIDES_ON.contains(id));
            }
            JSONObject data = new JSONObject();
            data.put("guide", guide);
            return data;
        });
        // The creative of an ad, as the file host serves it (a picture the size the ad names).
        b.on("/cdn/ad/creative.png", call -> new Backend.Raw("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"600\" height=\"800\"/>"));
        // The onboard portal (asked by its name or its address) answers in its own envelope (errcode),
        // from the car set it is installed on.
        b.on("/getCoachInfo", call -> {
            JSONObject reply = new JSONObject();
            String carSet = aboardCarSet;
            if (carSet == null) {
                reply.put("errcode", 404);
                return new Backend.Raw(reply);
            }
            JSONObject data = new JSONObject();
            data.put("trainid", carSet);
            data.put("coach", aboardCoach);
            reply.put("errcode", 0);
            reply.put("data", data);
            return new Backend.Raw(reply);
        });
        // A trip on today's run of the car set, for its whole run; code 1 when the user has it already.
        b.on("/trip-server-app/travel/wifiTrip", call -> {
            String number = CAR_SET_RUNS.get(call.param("czid"));
            if (number == null) {
                throw new Backend.Failure(20004, "car set not in service");
            }
            String[] train = TripEndpoints.train(number);
            String date = TripEndpoints.date(call);
            Map<String, JSONObject> trips = TripEndpoints.current.trips(call);
            synchronized (trips) {
                for (JSONObject trip : trips.values()) {
                    if (number.equals(trip.getString("trainNumber")) && date.equals(trip.getString("date"))) {
                        throw new Backend.Failure(1, "trip exists");
                    }
                }
                JSONObject trip = new JSONObject(true);
                trip.put("travelId", java.util.UUID.randomUUID().toString().replace("-", ""));
                trip.put("trainNumber", number);
                trip.put("date", date);
                trip.put("pushFlag", 1);
                // a Wi-Fi trip, not completed: the server knows the car set's run, not the user's stops
                trip.put("sourceType", 15);
                trip.put("saveTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
                trip.put("creatTime", System.currentTimeMillis() / 1000);
                TripEndpoints.setStations(trip, train, 1, train.length - 1);
                trips.put(trip.getString("travelId"), trip);
                return TripEndpoints.view(trip);
            }
        });
        // The upload carries {appKey, data, signature}; data is the JSON text of {COMMON, DATAS}.
        b.on("/app-tracker.railtrip.example/app/gzupload", call -> {
            String data = call.body.getString("data");
            JSONArray events = data == null ? null : com.alibaba.fastjson.JSON.parseObject(data).getJSONArray("DATAS");
            if (events == null) {
                throw new Backend.Failure(400, "no events");
            }
            for (int i = 0; i < events.size(); i++) {
                REPORTED_EVENTS.add(events.getJSONObject(i));
            }
            return new JSONObject();
        });
        b.on("/bigdata-feed-api/feed/getHomePageFeedCard", call -> {
            int pageIndex = Math.max(1, call.params.getIntValue("pageIndex"));
            int from = (pageIndex - 1) * FEED_PAGE_SIZE;
            int total = FEED_CATALOGUE.length + FEED_MIXED.length;
            int to = Math.min(total, from + FEED_PAGE_SIZE);
            JSONArray list = new JSONArray();
            int now = (int) (System.currentTimeMillis() / 1000);
            if (pageIndex == 1) {
                list.add(flashSale(now));
            }
            for (int i = from; i < to; i++) {
                if (i >= FEED_CATALOGUE.length) {
                    list.add(mixedCard(i));
                    continue;
                }
                JSONObject news = new JSONObject();
                news.put("title", FEED_CATALOGUE[i][0]);
                news.put("author", FEED_CATALOGUE[i][1]);
                news.put("template", FEED_CATALOGUE[i][2]);
                // A card opens the share page of its article.
                news.put("linkUrl", "crgt://ccrgt.com/mfw/detail?url="
                        + java.net.URLEncoder.encode("https://travel.example/notes/" + (i + 1), java.nio.charset.StandardCharsets.UTF_8)
                        + "&title=" + java.net.URLEncoder.encode(FEED_CATALOGUE[i][0], java.nio.charset.StandardCharsets.UTF_8));
                JSONObject item = new JSONObject();
                item.put("no", i + 1);
                item.put("materielType", 1);
                item.put("materielId", "m" + (i + 1));
                item.put("itemUniqueId", "feed-" + (i + 1));
                item.put("bizType", -4);
                item.put("dataNews", news);
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("materielList", list);
            data.put("sortAlgorithmId", "home-" + call.params.getString("locationCode"));
            data.put("pageNo", pageIndex);
            data.put("pageSize", FEED_PAGE_SIZE);
            data.put("total", total);
            data.put("pageAll", (total + FEED_PAGE_SIZE - 1) / FEED_PAGE_SIZE);
            data.put("serverTime", now);
            data.put("lastPage", to >= total);
            return data;
        });
    }

    /** The feed item of a card of {@link #FEED_MIXED} at feed position i, under its business's data key. */
    static JSONObject mixedCard(int i) {
        String[] row = FEED_MIXED[i - FEED_CATALOGUE.length];
        int bizType = Integer.parseInt(row[0]);
        JSONObject card = new JSONObject();
        card.put("linkUrl", "crgt://ccrgt.com/mfw/detail?url="
                + java.net.URLEncoder.encode("https://travel.example/cards/" + (i + 1), java.nio.charset.StandardCharsets.UTF_8)
                + "&title=" + java.net.URLEncoder.encode(row[1], java.nio.charset.StandardCharsets.UTF_8));
        String key;
        switch (bizType) {
            case 10:
                key = "dataMall";
                card.put("name", row[1]);
                card.put("discountInfo", row[2]);
                card.put("salePrice", Long.parseLong(row[3]));
                break;
            case 6:
                key = "dataHotel";
                card.put("name", row[1]);
                card.put("cityName", row[2]);
                card.put("hotelStarStr", row[3]);
                card.put("lowestPrice", Long.parseLong(row[4]));
                break;
            case 7:
                key = "dataMovie";
                card.put("title", row[1]);
                card.put("score", row[2]);
                break;
            default:
                key = "dataVideo";
                card.put("title", row[1]);
                card.put("authorName", row[2]);
                break;
        }
        JSONObject item = new JSONObject();
        item.put("no", i + 1);
        item.put("materielType", 1);
        item.put("materielId", "m" + (i + 1));
        item.put("itemUniqueId", "feed-" + (i + 1));
        item.put("bizType", bizType);
        item.put(key, card);
        return item;
    }

    /**
     * The news channel of one answer: news for the client's city (or every city) that this device
     * has not been given yet, and the page number the client asks for next.
     */
    static JSONObject news(Backend.Call call) {
        int pageIndex = Math.max(1, call.params.getIntValue("pageIndex"));
        int pageSize = Math.min(NEWS_PAGE_SIZE, call.params.getIntValue("pageSize") > 0 ? call.params.getIntValue("pageSize") : NEWS_PAGE_SIZE);
        String city = call.params.getString("cityCode");
        Set<String> seen = NEWS_SEEN.computeIfAbsent(String.valueOf(call.cguid), k -> ConcurrentHashMap.newKeySet());
        boolean hadAll = true;
        for (int i = 0; i < NEWS_CATALOGUE.length; i++) {
            if ((NEWS_CATALOGUE[i][2].isEmpty() || NEWS_CATALOGUE[i][2].equals(city)) && !seen.contains("news-" + (i + 1))) {
                hadAll = false;
            }
        }
        if (hadAll) {
            // The device has had every news for its city: it starts over.
            seen.clear();
        }
        JSONArray list = new JSONArray();
        if (pageIndex == 1) {
            list.add(hotList());
            if (specialTopic) {
                JSONObject material = new JSONObject();
                material.put("id", "news-1");
                material.put("title", NEWS_CATALOGUE[0][0]);
                JSONObject topic = new JSONObject();
                topic.put("topicId", "topic-1");
                topic.put("topicTitle", "出行专题");
                topic.put("routerUrl", "crgt://ccrgt.com/news/topic?type=2&id=topic-1");
                topic.put("materialDataAppRes", material);
                JSONArray topics = new JSONArray();
                topics.add(topic);
                JSONObject item = new JSONObject();
                item.put("pageMaterialType", 3);
                item.put("specialTopicDataList", topics);
                list.add(item);
            }
        }
        int total = 0;
        for (int i = 0; i < NEWS_CATALOGUE.length; i++) {
            if (!NEWS_CATALOGUE[i][2].isEmpty() && !NEWS_CATALOGUE[i][2].equals(city)) {
                continue;
            }
            total++;
            String id = "news-" + (i + 1);
            if (list.size() >= pageSize || !seen.add(id)) {
                continue;
            }
            JSONObject material = new JSONObject();
            material.put("id", id);
            material.put("title", NEWS_CATALOGUE[i][0]);
            material.put("source", NEWS_CATALOGUE[i][1]);
            material.put("infoType", 1);
            material.put("publishTime", System.currentTimeMillis() - (i + 1) * 3600_000L);
            material.put("routerUrl", "crgt://ccrgt.com/news/mfw?id=" + id);
            JSONObject item = new JSONObject();
            item.put("no", i + 1);
            item.put("pageMaterialType", 1);
            item.put("layoutType", 1);
            item.put("materialData", material);
            list.add(item);
        }
        JSONObject channel = new JSONObject();
        channel.put("channelType", 10001);
        channel.put("channelName", "推荐");
        channel.put("materialList", list);
        channel.put("pageNo", pageIndex);
        channel.put("pageSize", pageSize);
        channel.put("total", total);
        channel.put("pageAll", (total + pageSize - 1) / pageSize);
        channel.put("contentAlgorithmId", "news-" + (city == null || city.isEmpty() ? "all" : city));
        JSONArray channels = new JSONArray();
        channels.add(channel);
        JSONObject data = new JSONObject();
        data.put("channelList", channels);
        return data;
    }

    /**
     * The flash sale card the feed opens with: today's sale windows (one hour starting every second
     * hour, server time) for the client's countdown.
     */
    static JSONObject flashSale(int now) {
        java.time.ZonedDateTime midnight = java.time.Instant.ofEpochSecond(now).atZone(java.time.ZoneId.systemDefault())
                .toLocalDate().atStartOfDay(java.time.ZoneId.systemDefault());
        int dayStart = (int) midnight.toEpochSecond();
        JSONArray windows = new JSONArray();
        for (int k = 0; k < 13; k++) {
            JSONObject window = new JSONObject();
            window.put("startTime", dayStart + k * 7200);
            window.put("endTime", dayStart + k * 7200 + 3600);
            windows.add(window);
        }
        JSONObject activity = new JSONObject();
        activity.put("activityId", "flash-" + midnight.toLocalDate());
        activity.put("title", "整点秒杀");
        activity.put("subtitle", "车站特产限时抢");
        activity.put("seckillActId", "sk-" + midnight.toLocalDate());
        activity.put("seckillActInd", 0);
        activity.put("aspectRatio", 0.75);
        activity.put("seckillTime", windows);
        activity.put("linkUrl", "crgt://ccrgt.com/mfw/detail?url=" + "https://mall.example/flash");
        JSONObject item = new JSONObject();
        item.put("no", 0);
        item.put("materielType", 2);
        item.put("materielId", "flash");
        item.put("itemUniqueId", "flash-" + midnight.toLocalDate());
        item.put("bizType", -2);
        item.put("dataActivity", activity);
        return item;
    }

    /**
     * A hot topic: a news of the catalogue for every city, its rank in today's hot list, a heat that
     * falls with the rank, and the news of the same source.
     */
    static JSONObject topic(Backend.Call call) throws Backend.Failure {
        String id = call.params.getString("topicId");
        int rank = 0;
        int index = -1;
        for (int i = 0; i < NEWS_CATALOGUE.length; i++) {
            if (NEWS_CATALOGUE[i][2].isEmpty()) {
                rank++;
                if (("news-" + (i + 1)).equals(id)) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) {
            throw new Backend.Failure(404, "no such topic");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < NEWS_CATALOGUE.length; i++) {
            if (!NEWS_CATALOGUE[i][1].equals(NEWS_CATALOGUE[index][1])) {
                continue;
            }
            JSONObject material = new JSONObject();
            material.put("id", "news-" + (i + 1));
            material.put("title", NEWS_CATALOGUE[i][0]);
            material.put("source", NEWS_CATALOGUE[i][1]);
            material.put("infoType", 1);
            material.put("publishTime", System.currentTimeMillis() - (i + 1) * 3600_000L);
            material.put("routerUrl", "crgt://ccrgt.com/news/mfw?id=news-" + (i + 1));
            JSONObject item = new JSONObject();
            item.put("no", list.size() + 1);
            item.put("pageMaterialType", 1);
            item.put("layoutType", 1);
            item.put("materialData", material);
            list.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("topicTitle", NEWS_CATALOGUE[index][0]);
        data.put("topicDesc", NEWS_CATALOGUE[index][1] + "报道");
        data.put("hotOrder", rank);
        data.put("hotDegree", 100000 / rank);
        data.put("contentAlgorithmId", "topic-" + id);
        data.put("materialList", list);
        return data;
    }

    /** The hot list the news channel opens with: the catalogue's news for every city, ranked as listed. */
    static JSONObject hotList() {
        JSONArray ranked = new JSONArray();
        for (int i = 0; i < NEWS_CATALOGUE.length; i++) {
            if (!NEWS_CATALOGUE[i][2].isEmpty()) {
                continue;
            }
            JSONObject entry = new JSONObject();
            entry.put("topicId", "news-" + (i + 1));
            entry.put("topicTitle", NEWS_CATALOGUE[i][0]);
            entry.put("routerUrl", "crgt://ccrgt.com/news/topic?type=1&id=news-" + (i + 1));
            ranked.add(entry);
        }
        String day = java.time.LocalDate.now().toString();
        JSONObject hot = new JSONObject();
        hot.put("hotPotId", "hot-" + day);
        hot.put("description", "今日热点");
        hot.put("publishTime", System.currentTimeMillis());
        hot.put("dataList", ranked);
        JSONObject item = new JSONObject();
        item.put("no", 0);
        item.put("pageMaterialType", 2);
        item.put("hotPotData", hot);
        return item;
    }

    /** The remote config entries of the home tab: the daily number of WeChat real-name offers. */
    static JSONObject dynamicConf() {
        JSONObject dynamic = new JSONObject();
        JSONObject wx = new JSONObject();
        wx.put("real_name_auth_dialog_number", wxRealNameDialogsPerDay);
        dynamic.put("wx_real_name_auth_dialog_show_number", wx);
        return dynamic;
    }

    private static JSONObject block(String type, JSONObject content) {
        JSONObject block = new JSONObject();
        block.put("type", type);
        block.put("content", content);
        return block;
    }
}
