// Part of the backend stand-in: the entertainment service (channels and their pages, programme
// details with episodes, recommendations, play history per account, and the charge detail and
// orders of paid programmes, which stay unpaid unless a test's own call pays them; its settings,
// the detail page's entries and lucky-box activity, the hot videos and the films the trip map
// recommends, likes and the reported events; the meals pushed over a playing video to a user whose
// trip is running).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RecreationEndpoints {
    /** Programmes on one channel page. */
    static final int PAGE_SIZE = 3;

    /** The trial of a track of a paid album not bought yet, in seconds. */
    static final int TRIAL_SECONDS = 30;

    /** A programme the server ships: cid, channel, title, episodes, price in fen (0 = free). */
    static final class Programme {
        final int cid;
        final int channelId;
        final String title;
        final String desc;
        final int episodes;
        final int price;

        Programme(int cid, int channelId, String title, String desc, int episodes, int price) {
            this.cid = cid;
            this.channelId = channelId;
            this.title = title;
            this.desc = desc;
            this.episodes = episodes;
            this.price = price;
        }

        int vid(int episode) {
            return cid * 100 + episode;
        }
    }

    /** The channels the server ships: id -> {type, title, section style}. */
    static final Object[][] CHANNELS = {
            {1, 1, "推荐", 13},
            {2, 2, "电影", 13},
            {3, 3, "电视剧", 13},
            {6, 6, "有声", 9},
            {10, 10, "视频", 13},
            {5, 5, "活动", 13},
            {7, 7, "头条", 13},
    };

    /** The page of the H5 channel. */
    public static final String H5_CHANNEL_PAGE = "https://h5.example/recreation/events.html";

    static final List<Programme> PROGRAMMES = new ArrayList<>();

    static {
        PROGRAMMES.add(new Programme(101, 1, "山海列车", "一列夜车穿过群山。", 6, 0));
        PROGRAMMES.add(new Programme(102, 1, "站台故事", "车站里的一天。", 1, 0));
        PROGRAMMES.add(new Programme(103, 1, "北上", "从南到北的旅程。", 1, 0));
        PROGRAMMES.add(new Programme(104, 1, "窗外", "车窗外的风景纪录片。", 4, 0));
        PROGRAMMES.add(new Programme(105, 1, "慢车", "绿皮车上的人们。", 1, 0));
        PROGRAMMES.add(new Programme(201, 2, "终点站", "一部关于归途的电影。", 1, 600));
        PROGRAMMES.add(new Programme(202, 2, "隧道", "悬疑电影。", 1, 0));
        PROGRAMMES.add(new Programme(203, 2, "夜班车", "末班车上的相遇。", 1, 0));
        PROGRAMMES.add(new Programme(301, 3, "铁道人家", "三代铁路人的故事。", 12, 0));
        PROGRAMMES.add(new Programme(601, 6, "列车夜读", "睡前故事。", 8, 0));
        PROGRAMMES.add(new Programme(602, 6, "站名里的中国", "听站名讲地理。", 5, 990));
    }

    /**
     * Episodes the server ships encrypted, by vid: 2 = LK encryption, 3 = an encryption newer than
     * this app (others are plain, 0).
     */
    static final Map<Integer, Integer> ENCRYPTION = Map.of(30111, 2, 30112, 3);

    /** The short videos of the information feed the server ships: id, title, author. */
    static final String[][] SHORT_VIDEOS = {
            {"m1", "清晨的站台", "铁路摄影"},
            {"m2", "穿越隧道的一分钟", "列车长日记"},
            {"m3", "雪中的绿皮车", "铁路摄影"},
            {"m4", "车厢里的早餐", "旅途美食"},
    };

    /** Short videos of the immersive feed in one answer. */
    static final int FEED_PAGE = 2;

    /** History per account (or device when signed out): cid -> {vid, progress, time}, newest last. */
    final Map<String, LinkedHashMap<Integer, long[]>> history = new ConcurrentHashMap<>();
    /** Paid cids per account. */
    final Map<String, List<Integer>> paid = new ConcurrentHashMap<>();
    /** Orders: order id -> {account, cid}. */
    final Map<String, Object[]> orders = new ConcurrentHashMap<>();
    /** How far each device has paged through the feeds video channel. */
    final Map<String, Integer> feedCursor = new ConcurrentHashMap<>();
    /** The accounts (or devices) that watched each cid; a history deleted later does not take them back. */
    final Map<Integer, java.util.Set<String>> viewers = new ConcurrentHashMap<>();
    /** Likes per account (or device): "cid/tag" of each liked video. */
    final Map<String, java.util.Set<String>> likes = new ConcurrentHashMap<>();
    /** The events the entertainment reports sent (their data: eventKey, childData...), in order. */
    final List<JSONObject> reports = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static RecreationEndpoints sInstance;

    private RecreationEndpoints() {
    }

    /** The store of the running backend, for a test that pays as the cashier would. */
    public static RecreationEndpoints get() {
        return sInstance;
    }

    /** Marks an order paid, as the cashier's payment notice would. */
    public void pay(String orderId) {
        Object[] order = orders.get(orderId);
        if (order != null) {
            paid.computeIfAbsent((String) order[0], k -> new ArrayList<>()).add((Integer) order[1]);
        }
    }

    /** The events reported so far. */
    public List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The videos ("cid/tag") each account (or "device:" + cguid) likes. */
    public Map<String, java.util.Set<String>> likes() {
        return likes;
    }

    /** The ids of the orders made so far. */
    public List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    private final Map<String, Integer> mediaFetches = new java.util.concurrent.ConcurrentHashMap<>();

    /** How often the media file at this path (e.g. "/video.example/104/1.mp4") was fetched. */
    public int mediaFetches(String path) {
        return mediaFetches.getOrDefault(path, 0);
    }

    private static final Map<String, Integer> playable = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, int[]> stalls = new java.util.concurrent.ConcurrentHashMap<>();

    /** The media file at this path (e.g. "/video.example/104/1.mp4") becomes a video that plays for {@code durationMs}. */
    public static void playable(String path, int durationMs) {
        playable.put(path, durationMs);
    }

    /** Sending that video stops for {@code stallMs} (real time) once its first {@code atMs} are sent, as a slow network does. */
    public static void stalls(String path, int atMs, int stallMs) {
        stalls.put(path, new int[]{atMs, stallMs});
    }

    /**
     * A playable video: an FLV file with its length and its key frames' places (so a player can seek in it) in its
     * metadata and one H.264 track (16x16 pixels, one key frame a second, blank pictures).
     */
    static Backend.Raw video(String path, int durationMs) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(new byte[]{'F', 'L', 'V', 1, 1, 0, 0, 0, 9, 0, 0, 0, 0});
        int frames = (durationMs + 999) / 1000;
        java.nio.ByteBuffer meta = java.nio.ByteBuffer.allocate(87 + 18 * frames);
        meta.put((byte) 2).putShort((short) 10).put("onMetaData".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        meta.put((byte) 8).putInt(2).putShort((short) 8).put("duration".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        meta.put((byte) 0).putDouble(durationMs / 1000.0);
        meta.putShort((short) 9).put("keyframes".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).put((byte) 3);
        // each picture's tag (28 bytes) after the header (13), this tag and the decoder configuration's (41)
        meta.putShort((short) 13).put("filepositions".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).put((byte) 10).putInt(frames);
        for (int k = 0; k < frames; k++) {
            meta.put((byte) 0).putDouble(13 + 11 + meta.capacity() + 4 + 41 + 28 * k);
        }
        meta.putShort((short) 5).put("times".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).put((byte) 10).putInt(frames);
        for (int k = 0; k < frames; k++) {
            meta.put((byte) 0).putDouble(k);
        }
        meta.put(new byte[]{0, 0, 9, 0, 0, 9});
        tag(out, 18, 0, meta.array());
        // the AVC decoder configuration: an SPS (baseline profile, 16x16) and a PPS
        tag(out, 9, 0, new byte[]{0x17, 0, 0, 0, 0, 1, 0x42, (byte) 0xC0, 0x0A, (byte) 0xFF, (byte) 0xE1,
                0, 6, 0x67, 0x42, (byte) 0xC0, 0x0A, (byte) 0xF4, (byte) 0xF2, 1, 0, 4, 0x68, (byte) 0xCE, 0x38, (byte) 0x80});
        int[] stall = stalls.get(path);
        int heldAt = -1;
        for (int ms = 0; ms < durationMs; ms += 1000) {
            if (stall != null && ms >= stall[0] && heldAt < 0) {
                heldAt = out.size();
            }
            tag(out, 9, ms, new byte[]{0x17, 1, 0, 0, 0, 0, 0, 0, 4, 0x65, (byte) 0x88, (byte) 0x84, 0});
        }
        Backend.Raw raw = new Backend.Raw(out.toByteArray());
        raw.heldAt = heldAt;
        raw.heldMs = stall == null ? 0 : stall[1];
        return raw;
    }

    /**
     * An LK-encrypted file as the host has it (the host's decryptor is the tests' ShadowLkVideoDecrypt): "LK", the
     * plain length (4 bytes, big-endian), then the plain bytes, each XOR 0x5A.
     */
    static byte[] lk(byte[] plain) {
        byte[] file = new byte[6 + plain.length];
        file[0] = 'L';
        file[1] = 'K';
        java.nio.ByteBuffer.wrap(file, 2, 4).putInt(plain.length);
        for (int i = 0; i < plain.length; i++) {
            file[6 + i] = (byte) (plain[i] ^ 0x5A);
        }
        return file;
    }

    private static void tag(java.io.ByteArrayOutputStream out, int type, int ms, byte[] data) {
        out.writeBytes(new byte[]{(byte) type, (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length,
                (byte) (ms >> 16), (byte) (ms >> 8), (byte) ms, (byte) (ms >> 24), 0, 0, 0});
        out.writeBytes(data);
        int size = 11 + data.length;
        out.writeBytes(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
    }

    /** A programme's media file: numbered lines naming its path, about 60 KB. */
    static String media(String path) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 2000; i++) {
            body.append(path).append('#').append(i).append('\n');
        }
        return body.toString();
    }

    /** The main page's video tab switch of the remote config (off unless a test turns it on). */
    public static volatile boolean videoTab;

    /** The remote config's main-page tab item ("mainpage_tab_item"), read by MainPageTabFlatter. */
    static JSONObject dynamicConf() {
        JSONObject item = new JSONObject();
        item.put("switch", videoTab);
        item.put("isVideo", videoTab);
        item.put("title", "娱乐");
        item.put("routeUrl", "");
        JSONObject dynamic = new JSONObject();
        dynamic.put("mainpage_tab_item", item);
        return dynamic;
    }

    /** The server's entertainment settings: kind (1 = global), key, value. */
    static final Object[][] SETTINGS = {
            {1, "PlayRecordSwitch", "1"},
            {1, "PlayRecordDuring", "300"},
            {1, "FirstPictureTip", "连上列车Wi-Fi，电影剧集免流量看"},
            {1, "WifiFlowSwitch", "80"},
    };

    /** The lucky-box activity of free videos: a box after this many seconds watched, those within an episode's length. */
    static final int[] LUCKY_BOX_SECONDS = {60, 300, 600};

    /** Videos on the play history's hot list. */
    static final int HOT_SIZE = 6;

    static void register(Backend b) {
        RecreationEndpoints r = new RecreationEndpoints();
        sInstance = r;
        // the settings of the asked kind, each switched on
        b.on("/videoadapt/baseinfo/config", call -> {
            int type = call.params.getIntValue("type");
            JSONArray records = new JSONArray();
            for (Object[] setting : SETTINGS) {
                if ((Integer) setting[0] == type) {
                    JSONObject record = new JSONObject();
                    record.put("skey", setting[1]);
                    record.put("svalue", setting[2]);
                    record.put("flag", 1);
                    records.add(record);
                }
            }
            return records;
        });
        // a report of the entertainment pages: kept
        b.on("/recreation/report/event", call -> {
            JSONObject data = call.body.getJSONObject("data");
            if (data == null || data.getString("eventKey") == null) {
                throw new Backend.Failure(400, "no event");
            }
            r.reports.add(data);
            return null;
        });
        // the entries under a programme's detail (kind 1): the first programme of each other channel
        b.on("/videoadapt/baseinfo/detailAd", call -> {
            Programme current = find(parseInt(call.param("cid")));
            JSONArray ads = new JSONArray();
            if (current != null && call.params.getIntValue("type") == 1) {
                List<Integer> channels = new ArrayList<>(List.of(current.channelId));
                for (Programme p : PROGRAMMES) {
                    if (!channels.contains(p.channelId)) {
                        channels.add(p.channelId);
                        JSONObject ad = new JSONObject();
                        ad.put("title", p.title);
                        ad.put("subTitle", p.desc);
                        ad.put("pictureUrl", cover(p));
                        ad.put("clickData", link(p));
                        ads.add(ad);
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("ret", "0");
            data.put("detailAds", ads);
            return data;
        });
        // the lucky-box activity of an episode: free videos have one, its boxes within the episode
        b.on("/videoadapt/baseinfo/activeInfo", call -> {
            Programme p = find(parseInt(call.param("cid")));
            int vid = parseInt(call.param("vid"));
            JSONArray activities = new JSONArray();
            if (p != null && p.price == 0 && p.channelId != 6) {
                JSONArray seconds = new JSONArray();
                for (int second : LUCKY_BOX_SECONDS) {
                    if (second < episode(p, vid - p.cid * 100).getIntValue("timeLong")) {
                        seconds.add(second);
                    }
                }
                JSONObject activity = new JSONObject();
                activity.put("activityId", vid);
                activity.put("cid", p.cid);
                activity.put("vid", vid);
                activity.put("playSecond", seconds);
                activities.add(activity);
            }
            JSONObject data = new JSONObject();
            data.put("activity", activities);
            data.put("activityNum", activities.size());
            return data;
        });
        // the videos most accounts watched (then in the catalogue's order)
        b.on("/videoadapt/dynamic2/hotVideos", call -> {
            JSONArray nodes = new JSONArray();
            for (Programme p : r.mostWatched(0)) {
                if (nodes.size() < HOT_SIZE) {
                    JSONObject node = new JSONObject();
                    node.put("vid", p.vid(1));
                    node.put("control", control(p));
                    nodes.add(node);
                }
            }
            JSONObject data = new JSONObject();
            data.put("title", "大家都在看");
            data.put("nodes", nodes);
            return data;
        });
        // the films the trip map recommends: those most accounts watched first
        b.on("/videoadapt/dynamic2/recommendedMovies", call -> {
            JSONArray banners = new JSONArray();
            for (Programme p : r.mostWatched(2)) {
                JSONObject c = control(p);
                c.put("coverPicVtUrl", cover(p));
                JSONObject banner = new JSONObject();
                banner.put("cid", p.cid);
                banner.put("type", 1);
                banner.put("title", p.title);
                banner.put("subTitle", c.getString("anchorName"));
                banner.put("pictureUrl", cover(p));
                banner.put("clickData", link(p));
                banner.put("control", c);
                banners.add(banner);
            }
            JSONObject channelNode = new JSONObject();
            channelNode.put("banner", new JSONObject().fluentPut("nodes", banners));
            JSONObject midPage = new JSONObject();
            midPage.put("ret", 0);
            midPage.put("channel", new JSONObject().fluentPut("nodes", banners.isEmpty() ? List.of() : List.of(channelNode)));
            JSONObject data = new JSONObject();
            data.put("midPage", midPage);
            data.put("labelList", new JSONArray());
            return data;
        });
        // a like (type 1) or its undoing of a video, kept per account
        b.on("/videoadapt/baseinfo/likeData", call -> {
            java.util.Set<String> own = r.likes.computeIfAbsent(account(call), k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
            String video = parseInt(call.param("cid")) + "/" + parseInt(call.param("tag"));
            if ("1".equals(call.param("type"))) {
                own.add(video);
            } else {
                own.remove(video);
            }
            return null;
        });
        b.on("/retail-takeout/food/flow/product", call -> r.foodPush(b, call));
        for (Object[] meal : MEALS) {
            byte[] picture = TripEndpoints.portrait((Integer) meal[4]);
            b.on("/retail-takeout/food/pic/" + meal[3] + ".png", call -> new Backend.Raw(picture));
        }
        b.on(".mp4", call -> {
            r.mediaFetches.merge(call.path, 1, Integer::sum);
            Integer durationMs = playable.get(call.path);
            if (durationMs == null) {
                return new Backend.Raw(media(call.path));
            }
            Backend.Raw video = video(call.path, durationMs);
            java.util.regex.Matcher episode = java.util.regex.Pattern.compile("/video\\.example/(\\d+)/(\\d+)\\.mp4").matcher(call.path);
            if (episode.matches() && ENCRYPTION.getOrDefault(Integer.parseInt(episode.group(1)) * 100 + Integer.parseInt(episode.group(2)), 0) == 2) {
                video.bytes = lk(video.bytes);
            }
            return video;
        });
        b.on("/videoadapt/dynamic2/channels", call -> {
            JSONObject data = new JSONObject();
            JSONArray channels = new JSONArray();
            for (Object[] c : CHANNELS) {
                JSONObject ch = new JSONObject();
                ch.put("channelid", c[0]);
                ch.put("channelType", c[1]);
                ch.put("title", c[2]);
                ch.put("weight", channels.size());
                if ((Integer) c[1] == 5) {
                    // an H5 channel: the page it shows
                    JSONObject click = new JSONObject();
                    click.put("action", 1);
                    click.put("actionUrl", H5_CHANNEL_PAGE);
                    ch.put("clickData", click);
                }
                channels.add(ch);
            }
            data.put("channels", channels);
            data.put("videoVersion", "1");
            return data;
        });
        for (Object[] c : CHANNELS) {
            int channelId = (Integer) c[0];
            int pages = Math.max(1, (programmes(channelId).size() + PAGE_SIZE - 1) / PAGE_SIZE);
            for (int page = 1; page <= pages; page++) {
                int p = page;
                b.on("/videoadapt/dynamic2/channel/" + channelId + "-1-" + page, call -> channelPage(c, p));
            }
        }
        for (Object[] c : CHANNELS) {
            // a second-level category by tag (the channel's programmes), no sub-tag filter
            int tag = (Integer) c[0];
            b.on("/videoadapt/dynamic2/tag/" + tag + "-0-0", call -> {
                JSONArray controls = new JSONArray();
                for (Programme p : PROGRAMMES) {
                    if (p.channelId == tag) {
                        controls.add(detail(p));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("controls", controls);
                return data;
            });
        }
        for (Programme programme : PROGRAMMES) {
            b.on("/videoadapt/dynamic2/detail/" + programme.cid, call -> {
                JSONObject data = detail(programme);
                // a paid album not bought by this account: each track plays a trial of TRIAL_SECONDS
                if (programme.channelId == 6 && programme.price > 0 && !r.isPaid(account(call), programme.cid)) {
                    for (Object item : data.getJSONArray("subItems")) {
                        ((JSONObject) item).put("listenStatus", 3);
                        ((JSONObject) item).put("freeSeconds", TRIAL_SECONDS);
                    }
                }
                return data;
            });
        }
        // the immersive feed: from the asked material on (jumpFlag), else the ones after it; a
        // recommendation feed does not run dry: after the last video it starts over
        b.on("/information/video/recommend", call -> {
            String from = call.param("materialId");
            boolean jump = !"false".equals(call.param("jumpFlag"));
            int start = 0;
            for (int i = 0; i < SHORT_VIDEOS.length; i++) {
                if (SHORT_VIDEOS[i][0].equals(from)) {
                    start = jump ? i : i + 1;
                }
            }
            JSONArray list = new JSONArray();
            for (int k = start; k < start + FEED_PAGE; k++) {
                int i = k % SHORT_VIDEOS.length;
                JSONObject wrap = shortVideo(i, "materialData");
                wrap.getJSONObject("materialData").fluentPut("description", SHORT_VIDEOS[i][1]).put("likeFlag", false);
                list.add(wrap);
            }
            JSONObject data = new JSONObject();
            data.put("contentAlgorithmId", "recent");
            data.put("materialList", list);
            return data;
        });
        // the feeds video channel: the short videos in pages of FEED_PAGE; a first load or a
        // refresh (refreshFlag 3 or 2) starts over, a load-more (1) goes on where this device stopped
        b.on("/information/video/list", call -> {
            String device = String.valueOf(call.param("imei"));
            int start = "1".equals(call.param("refreshFlag")) ? r.feedCursor.getOrDefault(device, 0) : 0;
            JSONArray list = new JSONArray();
            for (int i = start; i < Math.min(SHORT_VIDEOS.length, start + FEED_PAGE); i++) {
                list.add(shortVideo(i, "videoData").fluentPut("infoType", 2));
            }
            r.feedCursor.put(device, start + list.size());
            JSONObject data = new JSONObject();
            data.put("contentAlgorithmId", "recent");
            data.put("materialList", list);
            return data;
        });
        b.on("/videoadapt/baseinfo/detailPush", call -> {
            int cid = parseInt(call.param("cid"));
            Programme current = find(cid);
            JSONArray nodes = new JSONArray();
            for (Programme p : PROGRAMMES) {
                if (p.cid != cid && current != null && p.channelId == current.channelId) {
                    nodes.add(node(p));
                }
            }
            JSONObject data = new JSONObject();
            data.put("detailPushVideos", nodes);
            return data;
        });
        b.on("/videoadapt/baseinfo/playData", call -> {
            int cid = parseInt(call.param("cid"));
            if (find(cid) == null) {
                throw new Backend.Failure(-1, "no such programme " + cid);
            }
            LinkedHashMap<Integer, long[]> own = r.history.computeIfAbsent(account(call), k -> new LinkedHashMap<>());
            r.viewers.computeIfAbsent(cid, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(account(call));
            synchronized (own) {
                own.remove(cid);
                own.put(cid, new long[]{parseInt(call.param("vid")), parseLong(call.param("progress")), System.currentTimeMillis()});
            }
            return null;
        });
        b.on("/videoadapt/baseinfo/playHistory", call -> {
            LinkedHashMap<Integer, long[]> own = r.history.getOrDefault(account(call), new LinkedHashMap<>());
            JSONObject page = call.params.getJSONObject("page");
            int pageNo = page == null ? 1 : Math.max(1, page.getIntValue("pageNo"));
            int pageSize = page == null || page.getIntValue("pageSize") <= 0 ? 20 : page.getIntValue("pageSize");
            List<Map.Entry<Integer, long[]>> entries;
            synchronized (own) {
                entries = new ArrayList<>(own.entrySet());
            }
            java.util.Collections.reverse(entries);
            JSONArray nodes = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(entries.size(), pageNo * pageSize); i++) {
                Programme p = find(entries.get(i).getKey());
                long[] h = entries.get(i).getValue();
                JSONObject n = new JSONObject();
                n.put("timeStamp", h[2]);
                n.put("progress", h[1]);
                n.put("deleteFlag", 0);
                n.put("control", control(p));
                n.put("subItem", episode(p, (int) (h[0] - p.cid * 100L)));
                nodes.add(n);
            }
            JSONObject data = new JSONObject();
            data.put("nodes", nodes);
            data.put("pageInfo", pageInfo(pageNo, pageSize, entries.size()));
            return data;
        });
        b.on("/videoadapt/baseinfo/playDelete", call -> {
            LinkedHashMap<Integer, long[]> own = r.history.get(account(call));
            if (own != null) {
                synchronized (own) {
                    if (call.params.getIntValue("type") == 2) {
                        own.clear();
                    } else {
                        JSONArray cids = call.params.getJSONArray("nodes");
                        for (Iterator<Integer> it = own.keySet().iterator(); it.hasNext(); ) {
                            Integer cid = it.next();
                            if (cids != null && cids.contains(cid)) {
                                it.remove();
                            }
                        }
                    }
                }
            }
            return null;
        });
        // charge detail of a programme: 1 unpaid, 2 paid, 3 free
        b.on("/videoadapt/baseinfo/queryOrder", call -> {
            Programme p = programme(call);
            JSONObject data = new JSONObject();
            data.put("status", p.price == 0 ? 3 : r.isPaid(account(call), p.cid) ? 2 : 1);
            data.put("price", p.price);
            data.put("discountType", 0);
            return data;
        });
        // the order to confirm: 0 none yet, 1 ordered and unpaid, 2 paid
        b.on("/videoadapt/baseinfo/getConfirmOrderInfo", call -> {
            Programme p = programme(call);
            String account = account(call);
            String orderId = r.openOrder(account, p.cid);
            JSONObject data = new JSONObject();
            data.put("price", p.price);
            data.put("payPrice", p.price);
            data.put("discountType", 0);
            data.put("orderStatus", r.isPaid(account, p.cid) ? 2 : orderId != null ? 1 : 0);
            if (orderId != null) {
                JSONObject info = new JSONObject();
                info.put("orderId", orderId);
                data.put("orderInfo", info);
            }
            return data;
        });
        b.on("/videoadapt/baseinfo/order", call -> {
            Programme p = programme(call);
            String account = account(call);
            JSONObject data = new JSONObject();
            data.put("price", p.price);
            if (p.price == 0 || r.isPaid(account, p.cid)) {
                data.put("status", 3);
                return data;
            }
            String orderId = r.openOrder(account, p.cid);
            if (orderId == null) {
                orderId = UUID.randomUUID().toString().replace("-", "");
                r.orders.put(orderId, new Object[]{account, p.cid});
            }
            data.put("orderId", orderId);
            data.put("status", 1);
            return data;
        });
    }

    // ---- the food push over a playing video: the meals the signed-in user can have brought to the
    // seat on their trip that is running now (the trip server's stored trips), at the stations where
    // the train halts before the user's and from the dining car at its meal times, each named after
    // the station the train is at or nearing then (the train's timetable)

    /** The meals by the hour they are had from: from, the dining car's serving time (null: closed), name, picture, colour. */
    static final Object[][] MEALS = {
            {"05:00", "07:30", "早餐", "breakfast", 0xFFFFC640},
            {"10:00", "11:30", "午餐", "lunch", 0xFFFF7640},
            {"15:00", "17:30", "晚餐", "dinner", 0xFFE0483D},
            {"21:00", null, "夜宵", "supper", 0xFF7A5CFF},
    };

    /** The most meals one push offers (the player's three-item card). */
    static final int FOOD_PUSH_SIZE = 3;

    /** How long the player shows a push, in seconds. */
    static final int FOOD_PUSH_SECONDS = 10;

    /** The meal had at a time (seconds since the epoch): the last of {@link #MEALS} whose hour has begun, else the night's. */
    static Object[] meal(long seconds) {
        String hhmm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(new java.util.Date(seconds * 1000));
        Object[] meal = MEALS[MEALS.length - 1];
        for (Object[] m : MEALS) {
            meal = hhmm.compareTo((String) m[0]) >= 0 ? m : meal;
        }
        return meal;
    }

    /**
     * The push for the signed-in user watching a programme: the deliveries still to come on the
     * user's running trip (the one that left last, if several run), the earliest first, at most
     * {@link #FOOD_PUSH_SIZE}; none when no trip of theirs runs now.
     */
    Object foodPush(Backend b, Backend.Call call) throws Exception {
        b.user(call);
        if (find(parseInt(call.param("movieId"))) == null) {
            throw new Backend.Failure(-1, "no such programme");
        }
        TripEndpoints trips = TripEndpoints.current;
        long now = System.currentTimeMillis() / 1000;
        JSONObject running = null;
        Map<String, JSONObject> own = trips.trips(call);
        synchronized (own) {
            for (JSONObject trip : own.values()) {
                if (trip.getLongValue("realStartTimestamp") <= now && now < trip.getLongValue("realArriveTimestamp")
                        && (running == null || trip.getLongValue("realStartTimestamp") > running.getLongValue("realStartTimestamp"))) {
                    running = trip;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        JSONArray products = new JSONArray();
        if (running != null) {
            String[] train = TripEndpoints.train(running.getString("trainNumber"));
            String date = running.getString("date");
            int from = TripEndpoints.stopIndex(train, running.getString("startName"));
            int to = TripEndpoints.stopIndex(train, running.getString("arriveName"));
            long end = running.getLongValue("realArriveTimestamp");
            // each delivery: when (seconds), whether from the dining car, the stop the train is at or nearing then
            List<Object[]> deliveries = new ArrayList<>();
            for (int i = from + 1; i < to; i++) {
                JSONObject stop = TripEndpoints.stop(train, i, date);
                if (stop.getIntValue("stopMin") > 0 && stop.getLongValue("realArriveTimeStamp") > now) {
                    deliveries.add(new Object[]{stop.getLongValue("realArriveTimeStamp"), false, stop});
                }
            }
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(now * 1000));
            for (int day = 0; TripEndpoints.seconds(today, "00:00", day) < end; day++) {
                for (Object[] m : MEALS) {
                    long at = m[1] == null ? 0 : TripEndpoints.seconds(today, (String) m[1], day);
                    for (int i = from + 1; at > now && at < end && i <= to; i++) {
                        JSONObject stop = TripEndpoints.stop(train, i, date);
                        if (stop.getLongValue("realArriveTimeStamp") >= at) {
                            deliveries.add(new Object[]{at, true, stop});
                            break;
                        }
                    }
                }
            }
            deliveries.sort((x, y) -> Long.compare((Long) x[0], (Long) y[0]));
            String order = "crgt://ccrgt.com/common/rn/FoodOrder?needlogin=true&travelId=" + running.getString("travelId");
            for (Object[] d : deliveries.subList(0, Math.min(FOOD_PUSH_SIZE, deliveries.size()))) {
                long at = (Long) d[0];
                String station = ((JSONObject) d[2]).getString("name");
                boolean diningCar = (Boolean) d[1];
                Object[] m = meal(at);
                String itemId = train[0] + "-" + new java.text.SimpleDateFormat("yyyyMMddHHmm", java.util.Locale.US).format(new java.util.Date(at * 1000))
                        + "-" + (diningCar ? "CAR" : TripEndpoints.code(station));
                JSONObject product = new JSONObject(true);
                product.put("productName", diningCar ? "餐车" + m[2] + "·前方" + station : station + "站·" + m[2]);
                product.put("deliveryDateTime", at * 1000);
                product.put("productBackImg", b.url() + "/retail-takeout/food/pic/" + m[3] + ".png");
                product.put("itemId", itemId);
                // 1: the train's dining car, 2: a shop at the station
                product.put("shopType", diningCar ? 1 : 2);
                product.put("productAppClickUrl", order + "&itemId=" + itemId);
                products.add(product);
            }
            data.put("runNo", train[0]);
            data.put("clickMore", order);
            if (!products.isEmpty()) {
                data.put("itemId", products.getJSONObject(0).getString("itemId"));
                data.put("smallImg", products.getJSONObject(0).getString("productBackImg"));
            }
            data.put("displayTime", FOOD_PUSH_SECONDS);
        }
        data.put("productList", products);
        return data;
    }

    /** Short video i of the feed ({@link #SHORT_VIDEOS}), under key in an item with its position. */
    static JSONObject shortVideo(int i, String key) {
        String[] v = SHORT_VIDEOS[i];
        JSONObject video = new JSONObject();
        video.put("videoUrl", "http://video.example/short/" + v[0] + ".mp4");
        video.put("durationTime", 60);
        JSONObject author = new JSONObject();
        author.put("id", v[2].hashCode() & 0xffff);
        author.put("name", v[2]);
        JSONObject m = new JSONObject();
        m.put("id", v[0]);
        m.put("materialType", "video");
        m.put("title", v[1]);
        m.put("likeCount", i * 3);
        m.put("author", author);
        m.put("videoObject", video);
        JSONObject wrap = new JSONObject();
        wrap.put(key, m);
        wrap.put("no", String.valueOf(i));
        return wrap;
    }

    /** The videos of a channel (0: all but audio), those most accounts watched first, else in the catalogue's order. */
    List<Programme> mostWatched(int channelId) {
        List<Programme> list = new ArrayList<>();
        for (Programme p : PROGRAMMES) {
            if (channelId == 0 ? p.channelId != 6 : p.channelId == channelId) {
                list.add(p);
            }
        }
        list.sort((x, y) -> viewers.getOrDefault(y.cid, java.util.Set.of()).size() - viewers.getOrDefault(x.cid, java.util.Set.of()).size());
        return list;
    }

    /** A programme's cover picture. */
    static String cover(Programme p) {
        return "http://video.example/" + p.cid + "/cover.jpg";
    }

    /** The link that opens a programme: an audio album's page, else the video's detail. */
    static JSONObject link(Programme p) {
        JSONObject click = new JSONObject();
        click.put("action", 3);
        click.put("actionUrl", p.channelId == 6 ? "crgt://ccrgt.com/audio/album?cid=" + p.cid
                : "crgt://ccrgt.com/video/detail?cid=" + p.cid + "&vid=" + p.vid(1));
        return click;
    }

    boolean isPaid(String account, int cid) {
        return paid.getOrDefault(account, List.of()).contains(cid);
    }

    /** The unpaid order of this account for the programme, if any. */
    String openOrder(String account, int cid) {
        for (Map.Entry<String, Object[]> e : orders.entrySet()) {
            if (e.getValue()[0].equals(account) && e.getValue()[1].equals(cid) && !isPaid(account, cid)) {
                return e.getKey();
            }
        }
        return null;
    }

    static Programme programme(Backend.Call call) throws Backend.Failure {
        Programme p = find(parseInt(call.param("cid")));
        if (p == null) {
            throw new Backend.Failure(-1, "no such programme");
        }
        return p;
    }

    static String account(Backend.Call call) {
        String account = call.param("accountId");
        return account == null || account.isEmpty() ? "device:" + call.cguid : account;
    }

    static List<Programme> programmes(int channelId) {
        List<Programme> list = new ArrayList<>();
        for (Programme p : PROGRAMMES) {
            if (p.channelId == channelId || channelId == 1) {
                list.add(p);
            }
        }
        return list;
    }

    static Programme find(int cid) {
        for (Programme p : PROGRAMMES) {
            if (p.cid == cid) {
                return p;
            }
        }
        return null;
    }

    static JSONObject channelPage(Object[] c, int page) {
        int channelId = (Integer) c[0];
        List<Programme> list = programmes(channelId);
        JSONObject channelNode = styled(c[2] + "·" + page, channelId * 100 + page, (Integer) c[3],
                nodes(list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE))));
        List<JSONObject> channelNodes = new ArrayList<>();
        channelNodes.add(channelNode);
        if (channelId == 1 && page == 1) {
            channelNodes.add(0, leaderBoard());
            for (Object[] row : RECOMMEND_ROWS) {
                List<JSONObject> rowNodes = nodes(programmes((Integer) row[2]));
                if ((Integer) row[1] == 6) {
                    // the big pictures open their programme's detail: the row's click follows the node's link
                    rowNodes.forEach(n -> n.put("clickData", link(find(n.getIntValue("cid")))));
                }
                channelNodes.add(styled((String) row[0], 1000 + (Integer) row[1], (Integer) row[1], rowNodes));
            }
            // the game server's games and the reader's books, the hottest first
            List<JSONObject> games = new ArrayList<>();
            for (JSONObject g : GameEndpoints.ranked()) {
                games.add(outside(g.getString("gameName"), g.getString("gameSlogan"), g.getString("gameIconUrl"),
                        "jumptogame?gameid=" + g.getString("gameId")));
            }
            channelNodes.add(styled("游戏", 1011, 11, games));
            List<JSONObject> books = new ArrayList<>();
            for (JSONObject book : ReaderEndpoints.byHeat()) {
                books.add(outside(book.getString("BookName"), book.getString("BookAuthor"),
                        "http://books.example:18888/cover/" + book.getString("BookId") + ".jpg",
                        "jumpToReader?bookId=" + book.getString("BookId") + "&bookName="
                                + java.net.URLEncoder.encode(book.getString("BookName"), java.nio.charset.StandardCharsets.UTF_8)));
            }
            channelNodes.add(styled("小说", 1012, 12, books));
        }
        if ((Integer) c[1] == 3 && page == 1) {
            channelNodes.add(0, tvClasses(channelId, (String) c[2]));
        }
        if (channelId == 2 && page == 1) {
            channelNodes.add(pullFlow(list));
        }
        JSONObject channel = new JSONObject();
        channel.put("channelid", channelId);
        channel.put("channelType", c[1]);
        channel.put("title", c[2]);
        channel.put("nodes", channelNodes);
        JSONObject data = new JSONObject();
        data.put("channel", channel);
        data.put("pageInfo", pageInfo(page, PAGE_SIZE, list.size()));
        return data;
    }

    /**
     * The film channel's stream (a pull-flow card): its films one after another, an episode each, from the
     * one showing now to the day's end (by the time of day in UTC+8, as the app reckons it), with how many
     * accounts watched the one on now.
     */
    static JSONObject pullFlow(List<Programme> films) {
        int slot = episode(films.get(0), 1).getIntValue("timeLong");
        long now = (System.currentTimeMillis() / 1000 + 8 * 3600) % 86400;
        long begin = now - now % slot;
        JSONArray order = new JSONArray();
        for (int k = 0; k < films.size() && begin + (long) k * slot < 86400; k++) {
            Programme p = films.get((int) ((begin / slot + k) % films.size()));
            JSONObject n = new JSONObject();
            n.put("node", episode(p, 1));
            n.put("control", control(p).fluentPut("picHzUrl", cover(p)));
            n.put("beginSecond", begin + (long) k * slot);
            n.put("offsetSecond", 0);
            order.add(n);
        }
        Programme on = films.get((int) ((begin / slot) % films.size()));
        JSONObject flow = new JSONObject();
        flow.put("title", "电影放映厅");
        flow.put("flowId", "2");
        flow.put("num", String.valueOf(order.size()));
        flow.put("watchNum", String.valueOf(get().viewers.getOrDefault(on.cid, java.util.Set.of()).size()));
        flow.put("orderNodes", order);
        JSONObject node = new JSONObject();
        node.put("type", 5);
        node.put("pullFlow", flow);
        return node;
    }

    /** The rows below the recommend channel's first page: title, section style, channel of the programmes. */
    static final Object[][] RECOMMEND_ROWS = {
            {"大片", 6, 2},
            {"热播", 1, 1},
            {"精选", 2, 1},
            {"短剧", 8, 1},
            {"看点", 10, 1},
    };

    /** The nodes of the programmes. */
    static List<JSONObject> nodes(List<Programme> list) {
        List<JSONObject> nodes = new ArrayList<>();
        for (Programme p : list) {
            nodes.add(node(p));
        }
        return nodes;
    }

    /** A node of another service's item (a game, a book): its name, line and picture, and the app link that opens it. */
    static JSONObject outside(String title, String subTitle, String picture, String link) {
        JSONObject c = new JSONObject();
        c.put("title", title);
        c.put("subTitle", subTitle);
        c.put("picVtUrl", picture);
        JSONObject click = new JSONObject();
        click.put("action", 3);
        click.put("actionUrl", "crgt://ccrgt.com/" + link);
        JSONObject node = new JSONObject();
        node.put("clickData", click);
        node.put("control", c);
        return node;
    }

    /** A section of one style listing the nodes. */
    static JSONObject styled(String title, int sectionId, int style, List<JSONObject> nodes) {
        JSONObject group = new JSONObject();
        group.put("group", 0);
        group.put("nodes", nodes);
        JSONObject section = new JSONObject();
        section.put("title", title);
        section.put("sectionId", sectionId);
        section.put("style", style);
        section.put("ctrl", 0);
        section.put("titleStyle", 0);
        section.put("dataGroups", List.of(group));
        JSONObject node = new JSONObject();
        node.put("type", 2);
        node.put("section", section);
        return node;
    }

    /** The class chips on top of a series channel: one chip whose tag lists the channel's programmes. */
    static JSONObject tvClasses(int channelId, String title) {
        JSONObject chip = new JSONObject();
        chip.put("tag", channelId);
        chip.put("title", title);
        JSONObject tag = new JSONObject();
        tag.put("tagId", channelId * 100);
        tag.put("style", 4);
        tag.put("tagNodes", List.of(chip));
        JSONObject node = new JSONObject();
        node.put("type", 4);
        node.put("tag", tag);
        return node;
    }

    /** The boards on top of the recommend channel: films and audio, each ranked by cid. */
    static JSONObject leaderBoard() {
        JSONArray groups = new JSONArray();
        Object[][] boards = {{"电影榜", "1", 2}, {"有声榜", "3", 6}};
        for (Object[] board : boards) {
            JSONArray nodes = new JSONArray();
            for (Programme p : PROGRAMMES) {
                if (p.channelId == (Integer) board[2]) {
                    nodes.add(node(p));
                }
            }
            JSONObject group = new JSONObject();
            group.put("group", groups.size());
            group.put("groupName", board[0]);
            group.put("dataStyle", board[1]);
            group.put("nodes", nodes);
            groups.add(group);
        }
        JSONObject section = new JSONObject();
        section.put("title", "排行榜");
        section.put("sectionId", 1000);
        section.put("style", 1);
        section.put("ctrl", 0);
        section.put("titleStyle", 0);
        section.put("dataGroups", groups);
        JSONObject node = new JSONObject();
        node.put("type", 8);
        node.put("section", section);
        return node;
    }

    static JSONObject pageInfo(int pageNo, int pageSize, int total) {
        int pageAll = Math.max(1, (total + pageSize - 1) / pageSize);
        JSONObject info = new JSONObject();
        info.put("pageNo", pageNo);
        info.put("pageSize", pageSize);
        info.put("total", total);
        info.put("pageAll", pageAll);
        info.put("multiPage", pageAll > 1 ? 1 : 0);
        info.put("lastPage", pageNo >= pageAll ? 1 : 0);
        return info;
    }

    static JSONObject node(Programme p) {
        JSONObject click = new JSONObject();
        click.put("action", 0);
        JSONObject node = new JSONObject();
        node.put("cid", p.cid);
        node.put("vid", p.vid(1));
        node.put("clickData", click);
        node.put("control", control(p));
        node.put("subItem", episode(p, 1));
        return node;
    }

    static JSONObject control(Programme p) {
        JSONObject c = new JSONObject();
        c.put("cid", p.cid);
        c.put("title", p.title);
        c.put("subTitle", p.desc);
        c.put("desc", p.desc);
        c.put("allNum", p.episodes);
        c.put("haveNum", p.episodes);
        c.put("chargeType", p.price > 0 ? 1 : 0);
        c.put("price", p.price);
        c.put("esource", p.channelId == 6 ? 8 : 1);
        c.put("tag", p.channelId);
        c.put("anchorName", p.channelId == 6 ? "夜行电台" : "铁路影视");
        c.put("playCount", String.valueOf(p.cid * 37));
        return c;
    }

    static JSONObject episode(Programme p, int episode) {
        JSONObject e = new JSONObject();
        e.put("cid", p.cid);
        e.put("vid", p.vid(episode));
        e.put("epiSode", episode);
        e.put("title", p.title + " 第" + episode + "集");
        e.put("timeLong", 1200);
        e.put("resourceUrl", "http://video.example/" + p.cid + "/" + episode + ".mp4");
        e.put("safe", ENCRYPTION.getOrDefault(p.vid(episode), 0));
        return e;
    }

    static JSONObject detail(Programme p) {
        JSONArray items = new JSONArray();
        JSONArray numbers = new JSONArray();
        for (int i = 1; i <= p.episodes; i++) {
            items.add(episode(p, i));
            numbers.add(i);
        }
        JSONObject data = new JSONObject();
        data.put("control", control(p));
        data.put("subItems", items);
        data.put("epiSodes", numbers);
        data.put("invalid", 0);
        return data;
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
