// Stand-in for the mini-game plug-in's server (game-server.example:9001, not available here): the
// lobby, categories, ranking, more games, same-class games, one game's info and the play history,
// answered from a small catalogue the server ships (each game with its leading player, the ranking's
// rows, its trailer video and whether it asks the host for the user) and from the games each device
// opened; and the account server's saveUserInfo, which keeps the user the plug-in hands in.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class GameEndpoints {
    private static final String HOST = "/game-server.example";
    /** Where the server's files are (pages, trailers, pictures). */
    private static final String FILES = "http://game-server.example:9001";
    /** The size of each game's trailer. */
    private static final int TRAILER_WIDTH = 1280;
    private static final int TRAILER_HEIGHT = 720;
    private static final int PAGE = 10;
    /** id, name, slogan, category id, heat, its leading player: name, points, bonus won, and whether it needs the user. */
    private static final String[][] GAMES = {
            {"g1001", "Train Dash", "Run the line before the doors close", "c1", "9800", "小林", "12800", "8元红包", "false"},
            {"g1002", "Station Match", "Match three tickets in a row", "c2", "7600", "阿杰", "9650", "5元红包", "true"},
            {"g1003", "Rail Builder", "Lay the track from city to city", "c1", "6400", "周周", "8120", "3元话费", "true"},
            {"g1004", "Ticket Puzzle", "Fit every seat on the coach", "c2", "5100", "晴天", "6030", "2元话费", "false"},
    };
    private static final String[][] CATEGORIES = {{"c1", "Action"}, {"c2", "Puzzle"}};

    /** The games each device opened, latest last. */
    private static final Map<String, Set<String>> PLAYED = new ConcurrentHashMap<>();
    /** The users the plug-in handed in, by uid. */
    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();

    private GameEndpoints() {
    }

    static void register(Backend b) {
        b.on(HOST + "/retrieveHomePage20200213", call -> {
            JSONArray items = new JSONArray();
            if (page(call) == 1) {
                items.add(section("hot", "Hot games", all()));
                List<JSONObject> ranked = ranked();
                items.add(trailer(ranked.get(0)));
                List<JSONObject> played = played(call);
                // the hottest game this device has not opened yet (each section gets its own copy of a
                // game: the JSON writer sends an object met twice as a reference the app can't read)
                for (JSONObject g : ranked) {
                    if (!PLAYED.getOrDefault(device(call), Set.of()).contains(g.getString("gameId"))) {
                        items.add(section("promotion", "New for you", List.of(game(g.getString("gameId")))));
                        break;
                    }
                }
                items.add(winners());
                if (!played.isEmpty()) {
                    items.add(section("history", "Recently played", played));
                }
                for (String[] c : CATEGORIES) {
                    items.add(section("class", c[1], byCategory(c[0])));
                }
            }
            JSONObject data = new JSONObject();
            data.put("homePageViewItem", items);
            return reply(data);
        });
        b.on(HOST + "/retrieveGameCategories", call -> {
            String gameId = call.param("gameId");
            if (gameId != null && game(gameId) != null) {
                PLAYED.computeIfAbsent(device(call), k -> new LinkedHashSet<>()).remove(gameId);
                PLAYED.get(device(call)).add(gameId);
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < CATEGORIES.length; i++) {
                JSONObject c = new JSONObject();
                c.put("id", i + 1);
                c.put("gameCategoryId", CATEGORIES[i][0]);
                c.put("gameCategory", CATEGORIES[i][1]);
                list.add(c);
            }
            return reply(list(list));
        });
        b.on(HOST + "/retrieveMoreClassifiedGames", call -> reply(list(page(call, byCategory(call.param("categoryId"))))));
        b.on(HOST + "/retrieveHomePageMoreGames", call -> {
            String category = call.param("category");
            return reply(list(page(call, category == null || category.isEmpty() ? all() : byCategory(category))));
        });
        b.on(HOST + "/retrieveHomePageMoreRankingList", call -> reply(list(page(call, ranked()))));
        b.on(HOST + "/retrieveSameClassMoreGames", call -> {
            JSONObject of = game(call.param("gameId"));
            List<JSONObject> same = new ArrayList<>();
            if (of != null) {
                for (JSONObject g : byCategory(of.getString("gameCategoryId"))) {
                    if (!g.getString("gameId").equals(of.getString("gameId"))) same.add(g);
                }
            }
            return reply(list(page(call, same)));
        });
        b.on(HOST + "/retrieveUserPlayHist", call -> reply(list(page(call, played(call)))));
        b.on(HOST + "/retrieveSingleGameInfo", call -> {
            JSONObject g = game(call.param("gameId"));
            return g == null ? new Backend.Raw("{\"resultCode\":404,\"resultMsg\":\"no such game\"}") : reply(g);
        });
        b.on("/account-server.example/saveUserInfo", call -> {
            JSONObject user = new JSONObject();
            for (String k : new String[]{"nickName", "avatar", "gender", "birthday"}) user.put(k, call.param(k));
            USERS.put(call.param("uid"), user);
            return reply(null);
        });
    }

    private static Backend.Raw reply(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("resultCode", 0);
        r.put("resultMsg", "");
        r.put("data", data);
        return new Backend.Raw(r);
    }

    private static JSONObject list(List<?> items) {
        JSONObject data = new JSONObject();
        data.put("list", items);
        return data;
    }

    private static JSONObject section(String type, String slogan, List<JSONObject> games) {
        JSONObject s = new JSONObject();
        s.put("type", type);
        s.put("slogan", slogan);
        s.put("games", games);
        return s;
    }

    /** The lobby's video: a game's trailer, presented by its leading player. */
    private static JSONObject trailer(JSONObject g) {
        JSONObject s = section("video", g.getString("gameName"), List.of(game(g.getString("gameId"))));
        s.put("videoId", "v" + g.getString("gameId"));
        s.put("videoName", g.getString("gameName") + ": " + g.getString("gameSlogan"));
        s.put("videoUrl", g.getString("gameVideoUrl"));
        s.put("videoCoverUrl", g.getString("gameCoverUrl"));
        s.put("videoWidth", g.getIntValue("gameVideoWidth"));
        s.put("videoHeight", g.getIntValue("gameVideoHeight"));
        s.put("anchorName", g.getString("playerName"));
        s.put("anchorAvatar", g.getString("playerAvatarUrl"));
        return s;
    }

    /** The lobby's winners: each game's leading player, the one who won most first. */
    private static JSONObject winners() {
        List<JSONObject> winners = all();
        winners.sort((x, y) -> Integer.parseInt(y.getString("income")) - Integer.parseInt(x.getString("income")));
        JSONObject top = winners.get(0);
        JSONObject s = section("reward", "Winners", List.of());
        s.put("subSlogan", top.getString("playerName") + " won " + top.getString("bonus") + " in " + top.getString("gameName"));
        s.put("winners", winners);
        return s;
    }

    /** The games, the hottest first. */
    static List<JSONObject> ranked() {
        List<JSONObject> ranked = all();
        ranked.sort((x, y) -> Integer.parseInt(y.getString("gameHeat")) - Integer.parseInt(x.getString("gameHeat")));
        return ranked;
    }

    private static String device(Backend.Call call) {
        String d = call.param("deviceId");
        return d == null ? "" : d;
    }

    private static int page(Backend.Call call) {
        String p = call.param("page");
        return p == null || p.isEmpty() ? 1 : Integer.parseInt(p);
    }

    private static List<JSONObject> page(Backend.Call call, List<JSONObject> all) {
        int from = Math.min(all.size(), (page(call) - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static List<JSONObject> played(Backend.Call call) {
        List<String> ids = new ArrayList<>(PLAYED.getOrDefault(device(call), new LinkedHashSet<>()));
        List<JSONObject> games = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) games.add(game(ids.get(i)));
        return games;
    }

    private static List<JSONObject> all() {
        List<JSONObject> games = new ArrayList<>();
        for (String[] g : GAMES) games.add(game(g[0]));
        return games;
    }

    private static List<JSONObject> byCategory(String category) {
        List<JSONObject> games = new ArrayList<>();
        for (JSONObject g : all()) {
            if (g.getString("gameCategoryId").equals(category)) games.add(g);
        }
        return games;
    }

    private static JSONObject game(String id) {
        for (String[] g : GAMES) {
            if (g[0].equals(id)) {
                JSONObject o = new JSONObject(true);
                o.put("gameId", g[0]);
                o.put("gameName", g[1]);
                o.put("gameSlogan", g[2]);
                o.put("gameCategoryId", g[3]);
                o.put("gameHeat", g[4]);
                o.put("playerName", g[5]);
                o.put("income", g[6]);
                o.put("bonus", g[7]);
                o.put("gameUrl", FILES + "/h5/" + g[0] + "/index.html");
                o.put("gameIconUrl", FILES + "/icon/" + g[0] + ".png");
                o.put("gameCoverUrl", FILES + "/cover/" + g[0] + ".jpg");
                o.put("gameVideoUrl", FILES + "/video/" + g[0] + ".mp4");
                o.put("gameVideoWidth", TRAILER_WIDTH);
                o.put("gameVideoHeight", TRAILER_HEIGHT);
                o.put("playerAvatarUrl", FILES + "/avatar/" + g[0] + ".png");
                o.put("gameInvokeAppCapability", new JSONObject(Map.of("gameGetUserInfo", Boolean.parseBoolean(g[8]))));
                return o;
            }
        }
        return null;
    }
}
