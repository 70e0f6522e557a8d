// Part of the backend stand-in: the train map H5 page's settings the remote config hands out as a
// dynamic config (the map page's address on this server and the map key issued to the app, made once
// per server).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public final class MapEndpoints {
    /** The map key this server issues. */
    public static final String KEY = UUID.randomUUID().toString().replace("-", "");

    private MapEndpoints() {
    }

    /** The dynamic configs of the remote config reply: the train map's address and key. */
    static JSONObject dynamicConf(Backend b) {
        JSONObject map = new JSONObject();
        map.put("defaultUrl", b.url() + "/h5/trainmap/");
        map.put("defaultKey", KEY);
        JSONObject dynamic = new JSONObject();
        dynamic.put("TravelMapConfig", map);
        return dynamic;
    }
}
