// Part of the backend stand-in: the map place search (AMap's web place search as the search SDK
// stand-in calls it), answered from a small set of places this server ships, nearest first.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PlaceEndpoints {
    /** id, name, address, province, city, district, latitude, longitude. */
    static final String[][] PLACES = {
            {"B000A60DA1", "天安门", "东长安街", "北京市", "北京市", "东城区", "39.908722", "116.397499"},
            {"B000A8UIN8", "故宫博物院", "景山前街4号", "北京市", "北京市", "东城区", "39.916345", "116.397155"},
            {"B000A7BGMG", "中国国家博物馆", "东长安街16号", "北京市", "北京市", "东城区", "39.905060", "116.401394"},
            {"B000A83M61", "北京站", "毛家湾胡同甲13号", "北京市", "北京市", "东城区", "39.902900", "116.427060"},
            {"B000A83C36", "北京南站", "永外大街车站路12号", "北京市", "北京市", "丰台区", "39.865246", "116.378517"},
            {"B023B0A7DR", "上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", "31.194320", "121.320140"},
            {"B0FFFAB6J2", "杭州东站", "天城路1号", "浙江省", "杭州市", "上城区", "30.290850", "120.212600"},
            {"B0FFG0XAEV", "西湖", "龙井路1号", "浙江省", "杭州市", "西湖区", "30.243640", "120.150450"},
    };

    private PlaceEndpoints() {
    }

    static void register(Backend b) {
        // keywords (optional), location "lng,lat" and radius in metres (optional: no bound), page (from 1), offset (page size)
        b.on("/restapi.amap.com/v3/place/around", call -> {
            String keywords = call.param("keywords");
            String location = call.param("location");
            String[] center = location == null || location.isEmpty() ? new String[]{"0", "0"} : location.split(",");
            double lng = Double.parseDouble(center[0]);
            double lat = Double.parseDouble(center[1]);
            String radius = call.param("radius");
            double bound = location == null || location.isEmpty() || radius == null || radius.isEmpty()
                    ? Double.MAX_VALUE : Double.parseDouble(radius);
            int page = Math.max(1, parse(call.param("page"), 1));
            int offset = Math.max(1, parse(call.param("offset"), 20));
            List<String[]> found = new ArrayList<>();
            for (String[] p : PLACES) {
                boolean named = keywords == null || keywords.isEmpty() || p[1].contains(keywords) || p[2].contains(keywords);
                if (named && metres(lat, lng, Double.parseDouble(p[6]), Double.parseDouble(p[7])) <= bound) {
                    found.add(p);
                }
            }
            found.sort(Comparator.comparingDouble(p -> metres(lat, lng, Double.parseDouble(p[6]), Double.parseDouble(p[7]))));
            JSONArray pois = new JSONArray();
            for (int i = (page - 1) * offset; i < Math.min(found.size(), page * offset); i++) {
                String[] p = found.get(i);
                JSONObject poi = new JSONObject();
                poi.put("id", p[0]);
                poi.put("name", p[1]);
                poi.put("address", p[2]);
                poi.put("pname", p[3]);
                poi.put("cityname", p[4]);
                poi.put("adname", p[5]);
                poi.put("location", p[7] + "," + p[6]);
                pois.add(poi);
            }
            JSONObject reply = new JSONObject();
            reply.put("status", "1");
            reply.put("count", String.valueOf(found.size()));
            reply.put("pois", pois);
            return new Backend.Raw(reply);
        });
    }

    private static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        return greatCircle(6371000d, lat1, lng1, lat2, lng2);
    }

    /** Great-circle distance on the earth of radius {@code r}, in the unit of {@code r}. */
    static double greatCircle(double r, double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
