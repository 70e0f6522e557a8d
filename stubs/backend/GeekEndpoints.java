// Part of the backend stand-in: the scene (geek) SDK's server. It registers devices from the Wi-Fi
// scan they send (the city is that of the station whose access points the scan holds) and hands
// them the scene configuration; bodies travel in the SDK's own codec (unnamed.Codec). Also the
// Tianditu reverse geocoder the location module asks: the nearest known place within 3 km.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Codec;

public final class GeekEndpoints {
    /** The server's station access points: BSSID prefix (the station's Wi-Fi vendor block), station, city id. */
    static final String[][] STATION_APS = {
            {"3c:46:d8:10", "北京南站", "1"},
            {"3c:46:d8:20", "北京西站", "1"},
            {"3c:46:d8:30", "上海虹桥站", "2"},
            {"3c:46:d8:40", "广州南站", "3"},
            {"3c:46:d8:50", "深圳北站", "4"},
            {"3c:46:d8:60", "南京南站", "5"},
    };

    /**
     * Stations the server marks "delayToLeave" (config of the scene): a phone there is resident
     * and leaves when the cells it reports change, not when one Wi-Fi scan misses the station.
     */
    static final java.util.Set<String> RESIDENT_STATIONS = java.util.Set.of("3c:46:d8:60");

    /** The geocoder's places: lon, lat (CGCS2000/WGS84), nation, province, city, county, road, poi, city code. */
    static final String[][] PLACES = {
            {"116.378517", "39.865246", "中国", "北京市", "北京市", "丰台区", "永外大街", "北京南站", "156110000"},
            {"116.321592", "39.894912", "中国", "北京市", "北京市", "丰台区", "莲花池东路", "北京西站", "156110000"},
            {"121.320085", "31.194124", "中国", "上海市", "上海市", "闵行区", "申贵路", "上海虹桥站", "156310000"},
            {"113.269023", "22.988673", "中国", "广东省", "广州市", "番禺区", "南站北路", "广州南站", "156440100"},
    };

    /** Every scene query received (the SDK's JSON body: wifiList, latitude, longitude...). */
    public static final List<JSONObject> sceneQueries = new CopyOnWriteArrayList<>();

    /** Every registration received: the scan sent and the city given. */
    public static final List<JSONObject> registrations = new CopyOnWriteArrayList<>();

    private GeekEndpoints() {
    }

    static void register(Backend b) {
        Backend.Endpoint geocoder = call -> {
            JSONObject post = JSON.parseObject(call.query.get("postStr"));
            double lon = post.getDoubleValue("lon");
            double lat = post.getDoubleValue("lat");
            String[] best = null;
            double bestKm = 3;
            for (String[] p : PLACES) {
                double km = distanceKm(lat, lon, Double.parseDouble(p[1]), Double.parseDouble(p[0]));
                if (km <= bestKm) {
                    bestKm = km;
                    best = p;
                }
            }
            JSONObject reply = new JSONObject();
            if (best == null) {
                reply.put("status", "101");
                reply.put("msg", "no address near " + lon + "," + lat);
                return new Backend.Raw(reply);
            }
            JSONObject component = new JSONObject();
            component.put("nation", best[2]);
            component.put("province", best[3]);
            component.put("city", best[4]);
            component.put("county", best[5]);
            component.put("road", best[6]);
            component.put("poi", best[7]);
            component.put("city_code", best[8]);
            component.put("poi_distance", Math.round(bestKm * 1000));
            JSONObject result = new JSONObject();
            result.put("formatted_address", best[4] + best[5] + best[6] + best[7]);
            JSONObject location = new JSONObject();
            location.put("lon", lon);
            location.put("lat", lat);
            result.put("location", location);
            result.put("addressComponent", component);
            reply.put("status", "0");
            reply.put("msg", "ok");
            reply.put("result", result);
            return new Backend.Raw(reply);
        };
        b.on("api.tianditu.gov.cn/geocoder", geocoder);
        b.on("api-test.tianditu.gov.cn/geocoder", geocoder);

        b.on("/geek/scene", GeekEndpoints::scene);
        b.on("/geek/register", call -> {
            JSONObject scan = JSON.parseObject(Codec.decrypt(new String(call.raw, StandardCharsets.UTF_8), Codec.KEY));
            int cityId = 0;
            String station = null;
            JSONArray wifis = scan == null ? null : scan.getJSONArray("wifiList");
            for (int i = 0; wifis != null && i < wifis.size() && station == null; i++) {
                String bssid = String.valueOf(wifis.getJSONObject(i).getString("bssid")).toLowerCase();
                for (String[] ap : STATION_APS) {
                    if (bssid.startsWith(ap[0])) {
                        station = ap[1];
                        cityId = Integer.parseInt(ap[2]);
                        break;
                    }
                }
            }
            JSONObject record = new JSONObject();
            record.put("scan", scan);
            record.put("cityId", cityId);
            record.put("station", station);
            registrations.add(record);

            JSONObject config = new JSONObject();
            config.put("scanInterval", 30);
            config.put("wifiFingerprint", 1);
            JSONObject data = new JSONObject();
            data.put("serverTime", System.currentTimeMillis());
            data.put("cityId", cityId);
            data.put("config", config);
            data.put("extraInfo", new JSONObject());
            JSONObject reply = new JSONObject();
            reply.put("code", 0);
            reply.put("data", data);
            return new Backend.Raw(Codec.encrypt(reply.toJSONString(), Codec.KEY));
        });
    }

    /** The scene query: the stations whose access points the query's Wi-Fi list holds. */
    static Object scene(Backend.Call call) {
        JSONObject query = JSON.parseObject(new String(call.raw, StandardCharsets.UTF_8));
        sceneQueries.add(query);
        JSONArray shops = new JSONArray();
        JSONArray wifis = query == null ? null : query.getJSONArray("wifiList");
        for (String[] ap : STATION_APS) {
            JSONObject shop = null;
            for (int i = 0; wifis != null && i < wifis.size(); i++) {
                JSONObject wifi = wifis.getJSONObject(i);
                if (String.valueOf(wifi.getString("bssid")).toLowerCase().startsWith(ap[0])) {
                    if (shop == null) {
                        shop = new JSONObject();
                        shop.put(unnamed.ShopJson.shopIdKey, ap[0].replace(":", ""));
                        shop.put(unnamed.ShopJson.shopNameKey, ap[1]);
                        shop.put(unnamed.ShopJson.sensorListKey, new JSONArray());
                        if (RESIDENT_STATIONS.contains(ap[0])) {
                            JSONObject config = new JSONObject();
                            config.put("delayToLeave", true);
                            shop.put("config", config);
                        }
                        shops.add(shop);
                    }
                    // The station's Wi-Fi names, as heard from its access points in this query.
                    String ssid = wifi.getString("ssid");
                    JSONArray ssids = shop.getJSONArray(unnamed.ShopJson.sensorListKey);
                    if (ssid != null && !ssid.isEmpty() && !ssids.contains(ssid)) {
                        ssids.add(ssid);
                    }
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put(unnamed.ShopJson.resultCodeKey, 0);
        reply.put(unnamed.ShopJson.shopListKey, shops);
        return new Backend.Raw(reply);
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        return PlaceEndpoints.greatCircle(6371.0, lat1, lon1, lat2, lon2);
    }
}
