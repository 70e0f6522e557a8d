// Part of the backend stand-in: the home tab's page layout (infrastructure/index/mainPageV3) and the
// home feed (bigdata-feed-api/feed/getHomePageFeedCard), paged from the catalogue the server ships.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HomeEndpoints {
    /** The version of the page layout the server holds; a client sends back the one it has. */
    static final String RELEASE_VERSION = "20261215";
    static final int FEED_PAGE_SIZE = 4;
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

    private HomeEndpoints() {
    }

    static void register(Backend b) {
        b.on("/infrastructure/index/mainPageV3", call -> {
            boolean login = call.token != null && b.userByToken.containsKey(call.token);
            JSONObject data = new JSONObject();
            data.put("releaseVersion", RELEASE_VERSION);
            JSONObject header = new JSONObject();
            header.put("darkStatusBar", false);
            header.put("useMourningTheme", false);
            header.put("activityStatus", false);
            JSONObject userConfig = new JSONObject();
            userConfig.put("titleColor", login ? "#FFFFFF" : "");
            header.put("userConfig", userConfig);
            data.put("header", header);
            JSONArray configList = new JSONArray();
            // A signed-in user gets the trip card; everyone gets the ticket entry and the feed.
            if (login) {
                configList.add(block("1104", new JSONObject()));
            }
            JSONObject tickets = new JSONObject();
            tickets.put("queryText", "查询车票");
            tickets.put("presaleDuration", 15);
            tickets.put("startSaleDate", 0);
            tickets.put("presaleTextSwitch", false);
            configList.add(block("1115", tickets));
            configList.add(block("1114", new JSONObject()));
            data.put("configList", configList);
            return data;
        });
        b.on("/bigdata-feed-api/feed/getHomePageFeedCard", call -> {
            int pageIndex = Math.max(1, call.params.getIntValue("pageIndex"));
            int from = (pageIndex - 1) * FEED_PAGE_SIZE;
            int to = Math.min(FEED_CATALOGUE.length, from + FEED_PAGE_SIZE);
            JSONArray list = new JSONArray();
            for (int i = from; i < to; i++) {
                JSONObject news = new JSONObject();
                news.put("title", FEED_CATALOGUE[i][0]);
                news.put("author", FEED_CATALOGUE[i][1]);
                news.put("template", FEED_CATALOGUE[i][2]);
                news.put("linkUrl", "crgt://ccrgt.com/news/mfw?id=" + (i + 1));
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
            data.put("total", FEED_CATALOGUE.length);
            data.put("pageAll", (FEED_CATALOGUE.length + FEED_PAGE_SIZE - 1) / FEED_PAGE_SIZE);
            data.put("serverTime", (int) (System.currentTimeMillis() / 1000));
            data.put("lastPage", to >= FEED_CATALOGUE.length);
            return data;
        });
    }

    private static JSONObject block(String type, JSONObject content) {
        JSONObject block = new JSONObject();
        block.put("type", type);
        block.put("content", content);
        return block;
    }
}
