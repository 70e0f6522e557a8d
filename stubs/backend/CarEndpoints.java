// Part of the backend stand-in: ride-hailing (cities, price estimate, calling, order detail and the
// driver's position, cancel with its fee) and the cashier (pay sheet, unified order, pay state).
// An order lives from its calling on: its status follows the time since it was called, the cashier
// pays it, cancel ends it. Payments stay unpaid until markPaid (the pay channel's notice) is called.
// While no driver of an order's class is free (driversBusy, the dispatch's state) it keeps calling, and
// is offered a locked car of the next class at the order's estimated price; the rider accepts or refuses it.
// While it calls, the rider may add car classes to it. A class whose merchant takes prepaid orders only
// (prepayOnly) has the rider pay the estimate first; after the ride the rider confirms it against the fare.
// Around the ride: the service's settings, the scrolling notices (the rider's unfinished orders, the busy
// classes), the free car nearest to a point, the driver's track, the gift mall's travel packs (one of them
// offered with the ride) and the reduction a new rider gets on the estimate.
// The map web service (apis.map.qq.com) answers from the same places and road model: routes, distance,
// place suggestion, reverse geocoding; and the recommended pickup points near a place.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CarEndpoints {
    /** How long each stage of a ride lasts: calling, driver accepted, waiting at the start, driving. */
    static final long STAGE_MILLIS = 2500;
    /** Roads are this much longer than the straight line. */
    static final double ROAD_FACTOR = 1.3;
    /** Cancel fee once a driver has accepted, in yuan. */
    static final float CANCEL_FEE = 5f;
    /** How long a locked car waits for the rider's answer. */
    static final long LOCK_MILLIS = 60000;
    /** The service's hotline, on its settings and on each order's merchant. */
    static final String SERVICE_PHONE = "95000";
    /** How often the app reloads an order in progress, in seconds. */
    static final int POLLING_SECONDS = 10;
    /** Reservations: at most this many days ahead, at least this many minutes ahead. */
    static final int RESERVATION_MAX_DAY = 3;
    static final int RESERVATION_MIN_MINUTES = 30;
    /** The reduction a rider gets on the estimate until their first finished ride, in yuan. */
    static final float NEW_RIDER_REDUCTION = 3f;
    /** Speeds on the road model: metres per minute driving (30 km/h), cycling (15 km/h), walking (4.8 km/h). */
    static final double DRIVE_PER_MINUTE = 500, CYCLE_PER_MINUTE = 250, WALK_PER_MINUTE = 80;
    /** A recommended pickup point lies this near, in metres; a reverse-geocoded point is named after a place this near. */
    static final double PICKUP_METERS = 1000, LANDMARK_METERS = 500;
    /** A point belongs to a city this near to its centre, in km. */
    static final double CITY_KM = 60;
    /** Coupons in a travel pack of the gift mall, each worth its class's base fare; the pack sells at half their worth. */
    static final int PACK_COUPONS = 4;

    /** The cities the service runs in: code, name, lat, lng, pinyin, initials, province (the server's data set). */
    static final Object[][] CITIES = {
            {"110100", "北京市", 39.9042, 116.4074, "beijing", "bj", "北京市"},
            {"310100", "上海市", 31.2304, 121.4737, "shanghai", "sh", "上海市"},
            {"440100", "广州市", 23.1291, 113.2644, "guangzhou", "gz", "广东省"},
            {"440300", "深圳市", 22.5431, 114.0579, "shenzhen", "sz", "广东省"},
    };
    /** The places the map's place search knows: id, title, address, city code, lat, lng (the server's data set). */
    static final Object[][] PLACES = {
            {"p1001", "北京南站", "丰台区永外大街车站路12号", "110100", 39.8652, 116.3786},
            {"p1002", "北京西站", "丰台区莲花池东路118号", "110100", 39.8946, 116.3214},
            {"p1003", "首都国际机场T3航站楼", "顺义区机场南路", "110100", 40.0536, 116.6103},
            {"p2001", "上海虹桥站", "闵行区申贵路1500号", "310100", 31.1942, 121.3203},
            {"p2002", "上海站", "静安区秣陵路303号", "310100", 31.2497, 121.4554},
            {"p2003", "虹桥国际机场T2航站楼", "长宁区申达一路", "310100", 31.1940, 121.3270},
            {"p3001", "广州南站", "番禺区石壁街道", "440100", 22.9886, 113.2690},
            {"p4001", "深圳北站", "龙华区致远中路28号", "440300", 22.6094, 114.0291},
    };
    /** The car levels: carId, name, requireLevel, merchant, base fare, per km. */
    static final Object[][] CARS = {
            {"express", "快车", 600, "畅行出行", 8f, 2.0f},
            {"comfort", "舒适型", 900, "畅行出行", 12f, 2.8f},
            {"taxi", "出租车", 100, "城市出租", 13f, 2.3f},
    };

    static final class Order {
        /** reduction: taken off each class's fare, in yuan (the rider's granted reduction they asked for). */
        float reduction;
        String id, user, cityCode, startName, endName, startAddress, endAddress, carId, lockedCarId;
        /** The classes the order calls (carId, the one whose driver takes it, among them). */
        final List<String> carIds = new java.util.concurrent.CopyOnWriteArrayList<>();
        double fromLat, fromLng, toLat, toLng;
        /** goodsFee: a travel pack bought with the ride (goodsId), paid with its fare. */
        float price, cancelFee, goodsFee;
        /** since: when the order's current calling began (the stages count from it); lockEnd: when a locked car is let go. */
        long createTime, cancelTime, payTime, since, lockEnd, prePayTime;
        /** prepay: the rider pays the estimate first (prepayOrderId) and confirms it against the fare after the ride (settled). */
        boolean cancelled, prepay, settled;
        String payOrderId, prepayOrderId, goodsId;
    }

    static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** Ride passengers by user. */
    static final Map<String, List<JSONObject>> PASSENGERS = new ConcurrentHashMap<>();
    /** Pay orders: payOrderId -> order id, and the ones the pay channel has reported paid. */
    static final Map<String, String> PAY_ORDERS = new ConcurrentHashMap<>();
    static final Map<String, Boolean> PAID = new ConcurrentHashMap<>();
    /** Each user's saved addresses: home, company, favorites, history. */
    static final Map<String, Map<String, Object>> ADDRESSES = new ConcurrentHashMap<>();
    static final AtomicInteger SEQ = new AtomicInteger(1000);
    /** The car classes none of whose drivers is free. */
    static final java.util.Set<String> BUSY = ConcurrentHashMap.newKeySet();
    /** The car classes whose merchant takes prepaid orders only. */
    static final java.util.Set<String> PREPAY_ONLY = ConcurrentHashMap.newKeySet();
    /** The car classes whose drivers, once at the start, wait there for the rider. */
    static final java.util.Set<String> WAITING = ConcurrentHashMap.newKeySet();

    private CarEndpoints() {
    }

    /** The pay channel's notice that a pay order was paid (only a test calls this). */
    public static void markPaid(String payOrderId) {
        if (PAY_ORDERS.containsKey(payOrderId)) {
            PAID.put(payOrderId, true);
            Order o = ORDERS.get(PAY_ORDERS.get(payOrderId));
            if (o != null && payOrderId.equals(o.prepayOrderId)) {
                // the prepayment: the order's calling begins now
                o.prePayTime = System.currentTimeMillis();
                o.since = o.prePayTime;
            } else if (o != null) {
                o.payTime = System.currentTimeMillis();
            }
        }
    }

    /** The merchant's setting that a car class takes prepaid orders only, or no longer (only a test calls this). */
    public static void prepayOnly(String carId, boolean only) {
        if (only) {
            PREPAY_ONLY.add(carId);
        } else {
            PREPAY_ONLY.remove(carId);
        }
    }

    /** The dispatch's notice that no driver of a car class is free, or that they are free again (only a test calls this). */
    public static void driversBusy(String carId, boolean busy) {
        if (busy) {
            BUSY.add(carId);
        } else {
            BUSY.remove(carId);
        }
    }

    /** The dispatch's notice that the drivers of a car class wait at the start for the rider, or drive on again (only a test calls this). */
    public static void driversWait(String carId, boolean wait) {
        if (wait) {
            WAITING.add(carId);
        } else {
            WAITING.remove(carId);
        }
    }

    /** Whether the pay channel has reported the pay order paid. */
    public static boolean payOrderPaid(String payOrderId) {
        return PAID.containsKey(payOrderId);
    }

    /** The place names kept as riders' history, newest first. */
    @SuppressWarnings("unchecked")
    public static List<String> historyNames() {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> mine : ADDRESSES.values()) {
            for (JSONObject a : (List<JSONObject>) mine.getOrDefault("history", new ArrayList<JSONObject>())) {
                names.add(a.getString("name"));
            }
        }
        return names;
    }

    /** The pay orders made for an order, newest last. */
    public static List<String> payOrdersOf(String orderId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : PAY_ORDERS.entrySet()) {
            if (e.getValue().equals(orderId)) {
                ids.add(e.getKey());
            }
        }
        ids.sort(null);
        return ids;
    }

    static void register(Backend b) {
        // The remote config's feature switches of the car hub (carpool bus and shared car tabs),
        // on for the Android platform (served by ConfigEndpoints).
        ConfigEndpoints.androidSwitch("carpool_bus_enable");
        ConfigEndpoints.androidSwitch("taxi_shared_enable");
        // The map web service's driving route (apis.map.qq.com): the straight line between the two
        // points, 1.3 times longer on the road, driven at 30 km/h.
        b.on("/ws/direction/v1/driving", call -> {
            String[] from = String.valueOf(call.param("from")).split(",");
            String[] to = String.valueOf(call.param("to")).split(",");
            if (from.length < 2 || to.length < 2) {
                return new Backend.Raw("{\"status\":310,\"message\":\"bad from/to\"}");
            }
            double fLat = Double.parseDouble(from[0]), fLng = Double.parseDouble(from[1]);
            double tLat = Double.parseDouble(to[0]), tLng = Double.parseDouble(to[1]);
            double meters = roadMeters(from, to);
            JSONObject route = new JSONObject();
            route.put("mode", "DRIVING");
            route.put("distance", Math.round(meters));
            route.put("duration", Math.round(meters / 500d));
            JSONArray polyline = new JSONArray();
            polyline.add(fLat);
            polyline.add(fLng);
            polyline.add(Math.round((tLat - fLat) * 1e6));
            polyline.add(Math.round((tLng - fLng) * 1e6));
            route.put("polyline", polyline);
            JSONArray routes = new JSONArray();
            routes.add(route);
            JSONObject result = new JSONObject();
            result.put("routes", routes);
            JSONObject reply = new JSONObject();
            reply.put("status", 0);
            reply.put("message", "query ok");
            reply.put("result", result);
            return new Backend.Raw(reply);
        });
        // The map web service's distance (apis.map.qq.com): from the start to each of the ';'-separated
        // ends, the straight line 1.3 times longer on the road, driven at 30 km/h.
        b.on("/ws/distance/v1", call -> {
            String[] from = String.valueOf(call.param("from")).split(",");
            JSONArray elements = new JSONArray();
            for (String end : String.valueOf(call.param("to")).split(";")) {
                String[] to = end.split(",");
                if (from.length < 2 || to.length < 2) {
                    return new Backend.Raw("{\"status\":310,\"message\":\"bad from/to\"}");
                }
                double meters = roadMeters(from, to);
                JSONObject element = new JSONObject();
                element.put("from", new JSONObject(Map.of("lat", Double.parseDouble(from[0]), "lng", Double.parseDouble(from[1]))));
                element.put("to", new JSONObject(Map.of("lat", Double.parseDouble(to[0]), "lng", Double.parseDouble(to[1]))));
                element.put("distance", Math.round(meters));
                element.put("duration", Math.round(meters / 500d));
                elements.add(element);
            }
            JSONObject reply = new JSONObject();
            reply.put("status", 0);
            reply.put("message", "query ok");
            reply.put("result", new JSONObject(Map.of("elements", elements)));
            return new Backend.Raw(reply);
        });
        // The map web service's place suggestion (apis.map.qq.com): the places whose title holds the
        // keyword, or all places of the city the keyword names, inside the region when one is given,
        // nearest first when a location is sent.
        b.on("/ws/place/v1/suggestion", call -> {
            String keyword = String.valueOf(call.param("keyword"));
            String region = call.param("region");
            String location = call.param("location");
            int pageSize = call.param("page_size") == null ? 10 : Integer.parseInt(call.param("page_size"));
            JSONArray data = new JSONArray();
            for (Object[] p : PLACES) {
                Object[] city = cityOf((String) p[3]);
                String cityName = (String) city[1];
                if (region != null && !region.isEmpty() && !region.equals("null") && !cityName.startsWith(region)) {
                    continue;
                }
                if (!((String) p[1]).contains(keyword) && !cityName.startsWith(keyword)) {
                    continue;
                }
                JSONObject place = new JSONObject();
                place.put("id", p[0]);
                place.put("title", p[1]);
                place.put("address", p[2]);
                place.put("adcode", Integer.parseInt((String) p[3]));
                place.put("city", cityName);
                place.put("province", cityName);
                JSONObject loc = new JSONObject();
                loc.put("lat", p[4]);
                loc.put("lng", p[5]);
                place.put("location", loc);
                if (location != null && location.contains(",")) {
                    String[] ll = location.split(",");
                    place.put("_distance", Math.round(km(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]),
                            (Double) p[4], (Double) p[5]) * 1000));
                }
                data.add(place);
            }
            data.sort((x, y) -> ((JSONObject) x).getIntValue("_distance") - ((JSONObject) y).getIntValue("_distance"));
            while (data.size() > pageSize) {
                data.remove(data.size() - 1);
            }
            JSONObject reply = new JSONObject();
            reply.put("status", 0);
            reply.put("message", "query ok");
            reply.put("count", data.size());
            reply.put("data", data);
            return new Backend.Raw(reply);
        });
        // The map web service's reverse geocoding (apis.map.qq.com): the city the point lies in, named
        // after the place nearest to it (a landmark when it is that near), with the places of that
        // city nearest first when asked for (get_poi=1, poi_options' page_size).
        b.on("/ws/geocoder/v1", call -> {
            double[] at = point(call.param("location"));
            Object[] city = at == null ? null : cityAt(at[0], at[1]);
            if (city == null) {
                return new Backend.Raw(at == null ? "{\"status\":310,\"message\":\"bad location\"}" : "{\"status\":347,\"message\":\"查询无结果\"}");
            }
            List<Object[]> near = new ArrayList<>();
            for (Object[] p : mapPlaces()) {
                if (cityAt((Double) p[3], (Double) p[4]) == city) {
                    near.add(p);
                }
            }
            near.sort(java.util.Comparator.comparingDouble(p -> meters(p, at)));
            JSONObject adInfo = new JSONObject();
            adInfo.put("nation_code", "156");
            adInfo.put("adcode", city[0]);
            adInfo.put("province", city[6]);
            adInfo.put("city", city[1]);
            adInfo.put("district", "");
            adInfo.put("nation", "中国");
            adInfo.put("name", "中国," + city[6] + "," + city[1]);
            adInfo.put("location", new JSONObject(Map.of("lat", city[2], "lng", city[3])));
            JSONObject component = new JSONObject();
            component.put("nation", "中国");
            component.put("province", city[6]);
            component.put("city", city[1]);
            component.put("district", "");
            component.put("street", "");
            component.put("street_number", "");
            JSONObject result = new JSONObject();
            result.put("location", new JSONObject(Map.of("lat", at[0], "lng", at[1])));
            result.put("ad_info", adInfo);
            result.put("address_component", component);
            String region = city[6].equals(city[1]) ? (String) city[1] : city[6] + "" + city[1];
            Object[] first = near.isEmpty() ? null : near.get(0);
            JSONObject formatted = new JSONObject();
            formatted.put("rough", city[1]);
            formatted.put("recommend", first == null ? city[1] : first[1] + direction(first, at) + Math.round(meters(first, at)) + "米");
            result.put("formatted_addresses", formatted);
            result.put("address", region);
            if (first != null && meters(first, at) <= LANDMARK_METERS) {
                result.put("address", region + first[2]);
                result.put("address_reference", new JSONObject(Map.of("landmark_l2", poi(first, at, null))));
            }
            if ("1".equals(call.param("get_poi"))) {
                java.util.regex.Matcher size = java.util.regex.Pattern.compile("page_size=(\\d+)").matcher(String.valueOf(call.param("poi_options")));
                int pageSize = size.find() ? Integer.parseInt(size.group(1)) : 10;
                JSONArray pois = new JSONArray();
                for (Object[] p : near.subList(0, Math.min(pageSize, near.size()))) {
                    pois.add(poi(p, at, city));
                }
                result.put("pois", pois);
                result.put("poi_count", pois.size());
            }
            JSONObject reply = new JSONObject();
            reply.put("status", 0);
            reply.put("message", "query ok");
            reply.put("result", result);
            return new Backend.Raw(reply);
        });
        // The map web service's walking route (apis.map.qq.com): the straight line between the two
        // points, 1.3 times longer on the road, walked at 4.8 km/h, in one step.
        b.on("/ws/direction/v1/walking", call -> {
            double[] from = point(call.param("from")), to = point(call.param("to"));
            if (from == null || to == null) {
                return new Backend.Raw("{\"status\":310,\"message\":\"bad from/to\"}");
            }
            double meters = km(from[0], from[1], to[0], to[1]) * 1000 * ROAD_FACTOR;
            String towards = direction(new Object[]{null, null, null, from[0], from[1]}, to);
            JSONArray polyline = new JSONArray();
            polyline.add(from[0]);
            polyline.add(from[1]);
            polyline.add(Math.round((to[0] - from[0]) * 1e6));
            polyline.add(Math.round((to[1] - from[1]) * 1e6));
            JSONObject step = new JSONObject();
            step.put("instruction", "向" + towards + "步行" + Math.round(meters) + "米，到达终点");
            step.put("distance", Math.round(meters));
            step.put("act_desc", "到达终点");
            step.put("dir_desc", towards);
            step.put("road_name", "");
            step.put("polyline_idx", new JSONArray(List.of(0, 3)));
            JSONObject route = new JSONObject();
            route.put("mode", "WALKING");
            route.put("distance", Math.round(meters));
            route.put("duration", Math.round(meters / WALK_PER_MINUTE));
            route.put("direction", towards);
            route.put("polyline", polyline);
            route.put("steps", new JSONArray(List.of(step)));
            JSONObject reply = new JSONObject();
            reply.put("status", 0);
            reply.put("message", "query ok");
            reply.put("result", new JSONObject(Map.of("routes", new JSONArray(List.of(route)))));
            return new Backend.Raw(reply);
        });
        // The recommended pickup points near a place: the places the map knows within walking
        // reach of it, nearest first, coordinates as text.
        b.on("/map-center/map/recommendPOI", call -> {
            double[] at = point(call.param("lat") + "," + call.param("lng"));
            JSONArray data = new JSONArray();
            List<Object[]> near = new ArrayList<>();
            for (Object[] p : at == null ? new ArrayList<Object[]>() : mapPlaces()) {
                if (meters(p, at) <= PICKUP_METERS) {
                    near.add(p);
                }
            }
            near.sort(java.util.Comparator.comparingDouble(p -> meters(p, at)));
            for (Object[] p : near) {
                JSONObject poi = new JSONObject();
                poi.put("id", p[0]);
                poi.put("title", p[1]);
                poi.put("location", new JSONObject(Map.of("lat", String.valueOf(p[3]), "lng", String.valueOf(p[4]))));
                Object[] city = cityAt((Double) p[3], (Double) p[4]);
                poi.put("cityCode", city == null ? null : city[0]);
                data.add(poi);
            }
            return data;
        });
        b.on("/trade-route/common/cityList", call -> {
            JSONArray cities = new JSONArray();
            JSONArray hot = new JSONArray();
            for (Object[] c : CITIES) {
                JSONObject city = new JSONObject();
                city.put("cityCode", c[0]);
                city.put("cityName", c[1]);
                city.put("lat", c[2]);
                city.put("lng", c[3]);
                city.put("full", c[4]);
                city.put("simple", c[5]);
                cities.add(city);
                if (hot.size() < 2) {
                    hot.add(city.clone());
                }
                // the services run in the city (not on the hot list's copy): taxis (type 1) in every city the server knows
                JSONArray services = new JSONArray();
                services.add(new JSONObject(Map.of("type", 1, "isActive", 1)));
                city.put("serviceTypes", services);
            }
            JSONObject data = new JSONObject();
            data.put("cities", cities);
            data.put("hotCities", hot);
            return data;
        });
        b.on("/carhailing/common/cityService", call -> {
            JSONObject data = new JSONObject();
            data.put("cityCode", call.param("cityCode"));
            data.put("isService", city(call.param("cityCode")) != null);
            return data;
        });
        // The user's ride passengers (someone else riding on the user's order), newest first.
        // The rider's addresses: a saved pick of type 1 is home, 2 the company, 3 a favourite; any
        // other is history, newest first, one entry per place name.
        b.on("/carhailing/common/address/save", call -> {
            Map<String, Object> mine = ADDRESSES.computeIfAbsent(b.user(call), u -> new ConcurrentHashMap<>());
            JSONObject a = new JSONObject();
            Long id = call.params.getLong("id");
            a.put("id", id != null ? id : (long) SEQ.incrementAndGet());
            for (String k : new String[]{"name", "address", "cityCode", "cityName", "lat", "lng", "type", "tag"}) {
                a.put(k, call.params.get(k));
            }
            int type = call.params.getIntValue("type");
            if (type == 1 || type == 2) {
                mine.put(type == 1 ? "home" : "company", a);
            } else {
                @SuppressWarnings("unchecked")
                List<JSONObject> list = (List<JSONObject>) mine.computeIfAbsent(type == 3 ? "favorites" : "history",
                        k -> new java.util.concurrent.CopyOnWriteArrayList<JSONObject>());
                list.removeIf(o -> String.valueOf(o.get("name")).equals(String.valueOf(a.get("name"))));
                list.add(0, a);
            }
            JSONObject data = new JSONObject();
            data.put("result", true);
            return data;
        });
        b.on("/carhailing/common/address/list", call -> {
            Map<String, Object> mine = ADDRESSES.getOrDefault(b.user(call), new ConcurrentHashMap<>());
            JSONObject data = new JSONObject();
            data.put("home", mine.get("home"));
            data.put("company", mine.get("company"));
            data.put("favorites", mine.getOrDefault("favorites", new ArrayList<>()));
            data.put("history", mine.getOrDefault("history", new ArrayList<>()));
            return data;
        });
        b.on("/carhailing/relevance/passenger/list", call -> {
            List<JSONObject> mine = PASSENGERS.get(b.user(call));
            JSONObject data = new JSONObject();
            data.put("data", mine == null ? new JSONArray() : new JSONArray(new ArrayList<>(mine)));
            return data;
        });
        b.on("/carhailing/relevance/passenger/addOrUpdate", call -> {
            String phone = call.param("relevancePhone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Backend.Failure(30301, "手机号格式不正确");
            }
            List<JSONObject> mine = PASSENGERS.computeIfAbsent(b.user(call), u -> new java.util.concurrent.CopyOnWriteArrayList<>());
            Long id = call.params.getLong("id");
            JSONObject passenger = null;
            for (JSONObject p : mine) {
                if (p.getLong("id").equals(id) || phone.equals(p.getString("relevancePhone"))) {
                    passenger = p;
                }
            }
            if (passenger == null) {
                passenger = new JSONObject();
                passenger.put("id", (long) SEQ.incrementAndGet());
            } else {
                mine.remove(passenger);
            }
            passenger.put("relevancePhone", phone);
            passenger.put("relevanceName", call.param("relevanceName"));
            mine.add(0, passenger);
            return new JSONObject();
        });
        b.on("/carhailing/order/estimate", call -> estimate(call, rider(b, call)));
        b.on("/carhailing/order/recalling/estimate", call -> estimate(call, rider(b, call)));
        b.on("/carhailing/order/calling", call -> {
            String user = b.user(call);
            Order o = new Order();
            o.id = "TX" + SEQ.incrementAndGet();
            o.user = user;
            o.cityCode = call.param("cityCode");
            o.fromLat = call.params.getDoubleValue("fromLat");
            o.fromLng = call.params.getDoubleValue("fromLng");
            o.toLat = call.params.getDoubleValue("toLat");
            o.toLng = call.params.getDoubleValue("toLng");
            o.startName = call.param("startName");
            o.endName = call.param("endName");
            o.startAddress = call.param("startAddress");
            o.endAddress = call.param("endAddress");
            JSONArray carIds = call.params.getJSONArray("carIds");
            o.carId = carIds != null && !carIds.isEmpty() ? carIds.getString(0) : (String) CARS[0][0];
            for (Object id : carIds != null && !carIds.isEmpty() ? carIds : List.of(o.carId)) {
                if (car(String.valueOf(id)) == null) {
                    throw new Backend.Failure(30001, "车型不可用");
                }
                o.carIds.add(String.valueOf(id));
            }
            Object[] car = car(o.carId);
            // a merchant taking prepaid orders only has the app call again, prepaying (mustNeedPaid)
            if (PREPAY_ONLY.contains(o.carId)) {
                if (!call.params.getBooleanValue("mustNeedPaid")) {
                    throw new Backend.Failure(30205, car[3] + "" + car[1] + "需预付车费");
                }
                o.prepay = true;
            }
            o.reduction = Math.min(call.params.getIntValue("reductionPrice") / 100f, granted(user));
            o.price = classPrice(o, car);
            JSONObject pack = call.params.getBooleanValue("isBindSale") ? offered(user) : null;
            if (pack != null) {
                o.goodsId = pack.getString("commodityId");
                o.goodsFee = pack.getIntValue("commoditySaleAmountPrice") / 100f;
            }
            o.createTime = System.currentTimeMillis();
            o.since = o.createTime;
            ORDERS.put(o.id, o);
            JSONObject data = new JSONObject();
            data.put("orderId", o.id);
            data.put("payType", o.prepay ? 6 : 1);
            return data;
        });
        // Classes added to a calling order: it calls them too; while its own class has no free
        // driver, an added class that has one takes it (its driver accepts after a stage).
        b.on("/carhailing/order/addCars", call -> {
            Order o = order(b, call);
            int exact = exactStatus(o);
            if (exact != 10101 && exact != 10102) {
                throw new Backend.Failure(30104, "订单已不在呼叫中");
            }
            JSONArray carIds = call.params.getJSONArray("carIds");
            for (Object id : carIds == null ? new JSONArray() : carIds) {
                if (car(String.valueOf(id)) == null) {
                    throw new Backend.Failure(30001, "车型不可用");
                }
                if (!o.carIds.contains(String.valueOf(id))) {
                    o.carIds.add(String.valueOf(id));
                }
            }
            for (String id : o.carIds) {
                if (BUSY.contains(o.carId) && !BUSY.contains(id)) {
                    o.carId = id;
                    o.price = classPrice(o, car(id));
                    o.lockedCarId = null;
                    o.since = System.currentTimeMillis();
                }
            }
            JSONObject data = new JSONObject();
            data.put("success", true);
            return data;
        });
        // The rider's confirmation, after a prepaid ride, that its fare is paid from the prepayment
        // (the fare is the estimate they prepaid, so nothing is left to pay).
        b.on("/carhailing/order/prePaymentPay", call -> {
            Order o = order(b, call);
            if (exactStatus(o) != 10701) {
                throw new Backend.Failure(30106, "订单当前状态无需确认预付");
            }
            o.settled = true;
            o.payTime = System.currentTimeMillis();
            return new JSONObject();
        });
        b.on("/carhailing/order/unfinished", call -> {
            String user = b.user(call);
            JSONArray records = new JSONArray();
            for (Order o : ORDERS.values()) {
                int exact = exactStatus(o);
                if (o.user.equals(user) && exact / 100 != 2 && exact != 301) {
                    JSONObject record = new JSONObject();
                    record.put("basicOrder", basicOrder(o));
                    record.put("operations", operations(o));
                    JSONObject biz = new JSONObject();
                    biz.put("exactOrderStatus", exact);
                    biz.put("startName", o.startName);
                    biz.put("endName", o.endName);
                    biz.put("carName", car(o.carId)[1]);
                    biz.put("departureTime", o.createTime);
                    record.put("bizOrder", biz);
                    records.add(record);
                }
            }
            JSONObject data = new JSONObject();
            data.put("records", records);
            return data;
        });
        b.on("/trade-route/order/detail", call -> {
            Order o = order(b, call);
            JSONObject data = new JSONObject();
            data.put("basicOrder", basicOrder(o));
            data.put("operations", operations(o));
            data.put("detailOrder", detailOrder(o));
            return data;
        });
        b.on("/carhailing/path/driverLocation", call -> {
            Order o = order(b, call);
            int exact = exactStatus(o);
            if (exact < 10201 || exact > 10401) {
                throw new Backend.Failure(30201, "暂无司机位置");
            }
            double[] at = driverAt(o, System.currentTimeMillis());
            JSONObject data = new JSONObject();
            data.put("lat", at[0]);
            data.put("lng", at[1]);
            data.put("direction", 0);
            return data;
        });
        // The driver's track on the order: where the driver was every fifth of a stage from
        // accepting it until now (or the ride's end, or its cancel); none before a driver accepted.
        b.on("/carhailing/path/query", call -> {
            Order o = order(b, call);
            long end = Math.min(System.currentTimeMillis(), o.since + 4 * STAGE_MILLIS);
            if (o.cancelled) {
                end = Math.min(end, o.cancelTime);
            }
            int exact = exactStatus(o);
            boolean accepted = exact != 10101 && exact != 10102 && exact != 9901 && !(o.cancelled && o.cancelFee == 0);
            JSONArray gpsList = new JSONArray();
            for (long t = o.since + STAGE_MILLIS; accepted && t <= end; t += STAGE_MILLIS / 5) {
                double[] at = driverAt(o, t);
                gpsList.add(new JSONObject(Map.of("lat", at[0], "lng", at[1])));
            }
            JSONObject data = new JSONObject();
            data.put("gpsList", gpsList);
            return data;
        });
        // AMap's track snapping (restapi.amap.com): the drivers of the road model drive straight
        // lines, so a track's points lie on its road as they are; its distance is the lines' sum.
        b.on("/restapi.amap.com/v4/grasproad/driving", call -> {
            JSONArray sent = com.alibaba.fastjson.JSON.parseArray(new String(call.raw, java.nio.charset.StandardCharsets.UTF_8));
            JSONArray points = new JSONArray();
            double meters = 0;
            for (int i = 0; i < sent.size(); i++) {
                JSONObject p = sent.getJSONObject(i);
                points.add(new JSONObject(Map.of("x", p.getDoubleValue("x"), "y", p.getDoubleValue("y"))));
                if (i > 0) {
                    JSONObject q = sent.getJSONObject(i - 1);
                    meters += km(q.getDoubleValue("y"), q.getDoubleValue("x"), p.getDoubleValue("y"), p.getDoubleValue("x")) * 1000;
                }
            }
            JSONObject data = new JSONObject();
            data.put("distance", Math.round(meters));
            data.put("points", points);
            JSONObject reply = new JSONObject();
            reply.put("errcode", sent.isEmpty() ? 30001 : 0);
            reply.put("errmsg", sent.isEmpty() ? "no points" : "OK");
            reply.put("data", data);
            return new Backend.Raw(reply);
        });
        // The wait for the free car nearest to a point of a city the service runs in, in minutes
        // (0: none). Each class with a free driver has one setting out from 1 km north of any
        // start (as the dispatch sends them); the driver of a ride that ended waits at its end.
        b.on("/carhailing/order/nearByCar", call -> {
            double lat = call.params.getDoubleValue("lat"), lng = call.params.getDoubleValue("lng");
            double nearest = Double.MAX_VALUE;
            if (city(call.param("cityCode")) != null) {
                for (Object[] car : CARS) {
                    if (!BUSY.contains(car[0])) {
                        nearest = Math.min(nearest, km(lat + 0.009, lng, lat, lng) * 1000 * ROAD_FACTOR);
                    }
                }
                for (Order o : ORDERS.values()) {
                    int exact = exactStatus(o);
                    if (o.cityCode != null && o.cityCode.equals(call.param("cityCode")) && (exact == 10501 || exact == 10701 || exact == 301)) {
                        nearest = Math.min(nearest, km(o.toLat, o.toLng, lat, lng) * 1000 * ROAD_FACTOR);
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("during", nearest == Double.MAX_VALUE ? 0 : Math.max(1, (long) Math.ceil(nearest / DRIVE_PER_MINUTE)));
            return data;
        });
        // The notices scrolling on the taxi home page: the rider's unfinished orders (type 1, their
        // ids as its expand), then each class none of whose drivers is free (type 0).
        b.on("/carhailing/order/scrollMsgList", call -> {
            String user = rider(b, call);
            JSONArray prompts = new JSONArray();
            JSONArray ids = new JSONArray();
            for (Order o : ORDERS.values()) {
                int exact = exactStatus(o);
                if (o.user.equals(user) && exact / 100 != 2 && exact != 301) {
                    ids.add(o.id);
                }
            }
            if (!ids.isEmpty()) {
                JSONObject orders = new JSONObject();
                orders.put("type", 1);
                orders.put("content", "您有" + ids.size() + "个未完成的订单，点击查看");
                orders.put("expand", ids.toJSONString());
                prompts.add(orders);
            }
            for (Object[] car : CARS) {
                if (BUSY.contains(car[0])) {
                    JSONObject busy = new JSONObject();
                    busy.put("type", 0);
                    busy.put("content", car[1] + "司机繁忙，叫车可能需要更长时间，可同时呼叫其他车型");
                    prompts.add(busy);
                }
            }
            JSONObject data = new JSONObject();
            data.put("prompts", prompts);
            return data;
        });
        // The service's settings: its hotline, how often the app reloads an order (short: once a
        // stage), reports its place, where the map web service is, and the reservation window.
        b.on("/carhailing/common/config", call -> {
            JSONObject data = new JSONObject();
            data.put("servicePhone", SERVICE_PHONE);
            data.put("shortPollingFrequency", (int) Math.ceil(STAGE_MILLIS / 1000d));
            data.put("pollingFrequency", POLLING_SECONDS);
            data.put("reportFrequency", (int) Math.ceil(STAGE_MILLIS / 1000d));
            data.put("mapServiceUrl", b.url() + "/apis.map.qq.com/ws");
            data.put("reservationMaxDay", RESERVATION_MAX_DAY);
            data.put("reservationMinTime", RESERVATION_MIN_MINUTES);
            return data;
        });
        // The gift mall's goods by module: its default module sells a travel pack per car class.
        b.on("/commodity-order/commodity/listByModule", call -> {
            JSONObject data = new JSONObject();
            JSONArray modules = call.params.getJSONArray("moduleCodes");
            if ("GIFTS_MALL".equals(call.param("shopCode")) && modules != null && modules.contains("GIFTS_MALL_DEFAULT")) {
                data.put("GIFTS_MALL_DEFAULT", travelPacks());
            }
            return data;
        });
        // The goods offered with a ride: the gift mall's cheapest travel pack, until the rider has
        // bought it with a ride; unticked until the rider ticks it.
        b.on("/carhailing/bind/sale/bindSaleInfoShow", call -> {
            JSONObject pack = offered(rider(b, call));
            JSONObject sale = new JSONObject();
            sale.put("visible", pack != null);
            if (pack != null) {
                sale.put("goodsPrice", pack.getIntValue("commoditySaleAmountPrice"));
                sale.put("isDefaultCheck", false);
                sale.put("goodsTitle", pack.getString("commodityTitle"));
                sale.put("goodsDesc", pack.getString("commodityDesc"));
                sale.put("goodsExplain", "券包随本单车费一起支付，" + PACK_COUPONS + "张券在行程结束后发放到您的账户");
            }
            JSONObject data = new JSONObject();
            data.put("data", sale);
            return data;
        });
        // The reduction the rider gets on the estimate: a new rider's (type 1), or none (type 0).
        b.on("/carhailing/preference/estimate/reduction", call -> {
            float off = granted(rider(b, call));
            JSONObject reduction = new JSONObject();
            reduction.put("preferenceType", off > 0 ? 1 : 0);
            reduction.put("preferencePrice", off);
            JSONObject data = new JSONObject();
            data.put("estimatedReduction", reduction);
            return data;
        });
        // The end point recommended in a city: on a working day the rider's company before noon
        // and home after it, else (or without them) the place the rider last went to there; with
        // none of them, no data.
        b.on("/carhailing/common/address/recommend", call -> {
            Map<String, Object> mine = ADDRESSES.getOrDefault(String.valueOf(rider(b, call)), new ConcurrentHashMap<>());
            java.time.LocalDateTime now = java.time.LocalDateTime.now();
            boolean workday = now.getDayOfWeek().getValue() <= 5;
            List<Object> candidates = new ArrayList<>();
            if (workday) {
                candidates.add(mine.get(now.getHour() < 12 ? "company" : "home"));
            }
            candidates.addAll((List<?>) mine.getOrDefault("history", new ArrayList<>()));
            for (Object a : candidates) {
                if (a != null && String.valueOf(call.param("cityCode")).equals(((JSONObject) a).getString("cityCode"))) {
                    JSONObject data = (JSONObject) ((JSONObject) a).clone();
                    data.put("cityName", ((JSONObject) a).getString("cityName"));
                    return data;
                }
            }
            return null;
        });
        b.on("/trade-route/order/cancel", call -> {
            Order o = order(b, call);
            int exact = exactStatus(o);
            if (o.cancelled || exact >= 10401) {
                throw new Backend.Failure(30101, "订单当前状态不能取消");
            }
            boolean driverAccepted = exact >= 10201;
            if (driverAccepted && call.params.getIntValue("forceType") != 1) {
                throw new Backend.Failure(30102, "司机已接单，取消需支付" + fee(CANCEL_FEE) + "元取消费，确定取消吗？");
            }
            o.cancelled = true;
            o.cancelTime = System.currentTimeMillis();
            o.cancelFee = driverAccepted ? CANCEL_FEE : 0f;
            JSONObject data = new JSONObject();
            data.put("result", true);
            return data;
        });
        // The rider's answer to a locked car: accepted, its driver takes the order (at the order's
        // price) and sets out now; refused, the order calls on for its own class.
        b.on("/carhailing/order/confirmDriver", call -> {
            Order o = order(b, call);
            if (exactStatus(o) != 10102) {
                throw new Backend.Failure(30103, "锁定车辆已失效");
            }
            o.carId = o.lockedCarId;
            if (!o.carIds.contains(o.carId)) {
                o.carIds.add(o.carId);
            }
            o.lockedCarId = null;
            o.since = System.currentTimeMillis() - STAGE_MILLIS;
            JSONObject data = new JSONObject();
            data.put("result", true);
            return data;
        });
        b.on("/carhailing/order/cancelLockedCar", call -> {
            Order o = order(b, call);
            if (exactStatus(o) == 10102) {
                o.lockedCarId = null;
                o.since = System.currentTimeMillis();
            }
            JSONObject data = new JSONObject();
            data.put("result", true);
            return data;
        });

        // cashier
        b.on("/trade-route/cashier/config", call -> {
            Order o = order(b, call);
            float due = due(o);
            if (due <= 0 || isPaid(o)) {
                throw new Backend.Failure(50001, "订单无需支付");
            }
            JSONObject data = new JSONObject();
            data.put("organName", car(o.carId)[3]);
            data.put("organNo", "ORG" + o.cityCode);
            data.put("remark", o.cancelled ? "取消费" : o.startName + " - " + o.endName);
            data.put("amount", due);
            data.put("realFee", fee(due));
            JSONArray channels = new JSONArray();
            channels.add(channel("1", "Wechat", "微信支付", true));
            channels.add(channel("2", "LONGPAY", "中国建设银行", false));
            channels.add(channel("3", "APP_SCORE_PAYMENT", "微信支付分", false));
            data.put("channels", channels);
            return data;
        });
        b.on("/trade-route/order/pay/unifiedorder", call -> {
            Order o = order(b, call);
            // paid already: the fare, or (prepaying) the prepayment
            String paid = isPaid(o) ? o.payOrderId : o.prePayTime > 0 && due(o) <= 0 ? o.prepayOrderId : null;
            if (paid != null) {
                JSONObject bizPay = new JSONObject();
                bizPay.put("payed", true);
                bizPay.put("payOrderId", paid);
                JSONObject data = new JSONObject();
                data.put("bizPay", bizPay);
                return data;
            }
            String payOrderId = "P" + o.id + "-" + SEQ.incrementAndGet();
            PAY_ORDERS.put(payOrderId, o.id);
            if (exactStatus(o) == 9901) {
                o.prepayOrderId = payOrderId;
            } else {
                o.payOrderId = payOrderId;
            }
            JSONObject bizPay = new JSONObject();
            bizPay.put("payed", false);
            bizPay.put("payOrderId", payOrderId);
            bizPay.put("channelOrderId", "C" + payOrderId);
            bizPay.put("appid", call.param("appId"));
            bizPay.put("partnerid", "ORG" + o.cityCode);
            bizPay.put("prepayid", "wx" + Integer.toHexString(payOrderId.hashCode()));
            bizPay.put("package", "Sign=WXPay");
            bizPay.put("noncestr", Long.toHexString(System.nanoTime()));
            bizPay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            bizPay.put("sign", Integer.toHexString((payOrderId + due(o)).hashCode()));
            bizPay.put("orderStr", "ORDERID=" + payOrderId + "&PAYMENT=" + fee(due(o)));
            JSONObject data = new JSONObject();
            data.put("bizPay", bizPay);
            return data;
        });
        b.on("/pay-center/order/pay_state", call -> {
            String payOrderId = call.param("payOrderId");
            if (payOrderId == null || !PAY_ORDERS.containsKey(payOrderId)) {
                throw new Backend.Failure(40401, "支付单不存在");
            }
            JSONObject data = new JSONObject();
            data.put("payOrderId", payOrderId);
            data.put("channelOrderId", "C" + payOrderId);
            data.put("state", PAID.containsKey(payOrderId) ? 1 : 0);
            return data;
        });
        b.on("/trade-route/wx-score/order/finish", call -> {
            Order o = order(b, call);
            // Pay-score settles after the ride through the user's WeChat; it is done once paid.
            return isPaid(o);
        });
    }

    private static Object estimate(Backend.Call call, String user) throws Backend.Failure {
        String cityCode = call.param("cityCode");
        Object[] city = city(cityCode);
        if (city == null) {
            throw new Backend.Failure(30003, "当前城市暂未开通");
        }
        double km = km(call.params.getDoubleValue("fromLat"), call.params.getDoubleValue("fromLng"),
                call.params.getDoubleValue("toLat"), call.params.getDoubleValue("toLng")) * ROAD_FACTOR;
        JSONObject journey = call.params.getJSONObject("journey");
        if (journey != null && journey.getString("mileage") != null) {
            km = Double.parseDouble(journey.getString("mileage")) / 1000d;
        }
        // the rider's granted reduction, as much of it as the app asks for (reductionPrice, in fen)
        float off = Math.min(call.params.getIntValue("reductionPrice") / 100f, granted(user));
        JSONArray carList = new JSONArray();
        for (Object[] car : CARS) {
            JSONObject c = new JSONObject();
            float price = price(car, km);
            c.put("carId", car[0]);
            c.put("carName", car[1]);
            c.put("requireLevel", car[2]);
            c.put("requireLevelName", car[1]);
            c.put("merchantId", "m-" + car[0]);
            c.put("merchantName", car[3]);
            c.put("price", Math.max(0f, Math.round((price - off) * 10f) / 10f));
            c.put("originPrice", price);
            c.put("selected", carList.isEmpty() ? 1 : 0);
            c.put("tags", new JSONArray());
            carList.add(c);
        }
        JSONObject data = new JSONObject();
        data.put("cityCode", cityCode);
        data.put("cityName", city[1]);
        data.put("defaultIndex", 0);
        data.put("carList", carList);
        return data;
    }

    private static JSONObject channel(String seq, String code, String name, boolean recommend) {
        JSONObject c = new JSONObject();
        c.put("sequence", seq);
        c.put("payWayCode", "APP_PAYMENT");
        c.put("payTypeCode", code);
        c.put("payTypeName", name);
        c.put("recommend", recommend);
        c.put("label", new JSONArray());
        return c;
    }

    private static Order order(Backend b, Backend.Call call) throws Backend.Failure {
        String user = b.user(call);
        String id = call.param("orderId");
        Order o = id == null ? null : ORDERS.get(id);
        if (o == null || !o.user.equals(user)) {
            throw new Backend.Failure(30404, "订单不存在");
        }
        return o;
    }

    /** The ride's status from the time since it was called (SubOrderStatus codes). */
    static int exactStatus(Order o) {
        if (o.cancelled) {
            if (o.cancelFee > 0 && !isPaid(o)) {
                return 10502;
            }
            return o.cancelFee > 0 ? 205 : 202;
        }
        if (isPaid(o) || o.settled) {
            return 301;
        }
        if (o.prepay && o.prePayTime == 0) {
            return 9901;
        }
        long now = System.currentTimeMillis();
        if (o.lockedCarId != null && now < o.lockEnd) {
            return 10102;
        }
        long stage = (now - o.since) / STAGE_MILLIS;
        if (WAITING.contains(o.carId)) {
            stage = Math.min(stage, 2);
        }
        if (BUSY.contains(o.carId)) {
            // No driver of its class takes it: it keeps calling, and the dispatch locks a car of the
            // next class with a free driver for it once, until LOCK_MILLIS pass.
            int at = java.util.Arrays.asList(CARS).indexOf(car(o.carId));
            for (int i = 1; i < CARS.length && o.lockEnd == 0; i++) {
                Object[] next = CARS[(at + i) % CARS.length];
                if (!BUSY.contains(next[0])) {
                    o.lockedCarId = (String) next[0];
                    o.lockEnd = o.since + LOCK_MILLIS;
                }
            }
            return o.lockedCarId != null && now < o.lockEnd ? 10102 : 10101;
        }
        if (stage == 0) {
            return 10101;
        } else if (stage == 1) {
            return 10201;
        } else if (stage == 2) {
            return 10301;
        } else if (stage == 3) {
            return 10401;
        }
        return o.prepay ? 10701 : 10501;
    }

    private static boolean isPaid(Order o) {
        return o.payOrderId != null && PAID.containsKey(o.payOrderId);
    }

    /** What the user owes now: the fare (and a pack bought with it) once the ride ended or, prepaying, before it; or the cancel fee. */
    private static float due(Order o) {
        if (o.cancelled) {
            return o.cancelFee;
        }
        int exact = exactStatus(o);
        return exact == 10501 || exact == 9901 ? o.price + o.goodsFee : 0f;
    }

    private static JSONObject basicOrder(Order o) {
        int exact = exactStatus(o);
        JSONObject basic = new JSONObject();
        basic.put("orderId", o.id);
        basic.put("orderNo", o.id);
        basic.put("platform", 1);
        basic.put("title", o.startName + " - " + o.endName);
        basic.put("merchantId", "m-" + o.carId);
        basic.put("merchantName", car(o.carId)[3]);
        basic.put("subOrderStatus", exact >= 10000 ? exact / 100 : exact / 100 * 100 / 100);
        basic.put("subOrderStatusStr", statusText(exact));
        float fee = o.cancelled ? o.cancelFee : o.price + o.goodsFee;
        basic.put("totalFee", fee);
        basic.put("realFee", fee);
        basic.put("createTime", o.createTime);
        basic.put("payType", o.prepay ? 6 : 1);
        basic.put("payTime", o.payTime);
        basic.put("prePaymentAmount", o.prepay ? o.price + o.goodsFee : 0f);
        basic.put("prePayTime", o.prePayTime);
        return basic;
    }

    private static JSONObject operations(Order o) {
        int exact = exactStatus(o);
        JSONObject ops = new JSONObject();
        ops.put("hasPay", due(o) > 0 && !isPaid(o) ? 1 : 0);
        ops.put("hasCancel", !o.cancelled && exact < 10401 ? 1 : 0);
        ops.put("hasDelete", exact / 100 == 2 || exact == 301 ? 1 : 0);
        return ops;
    }

    private static JSONObject detailOrder(Order o) {
        int exact = exactStatus(o);
        Object[] car = car(o.carId);
        JSONObject biz = new JSONObject();
        biz.put("exactOrderStatus", exact);
        biz.put("orderType", 1);
        biz.put("startName", o.startName);
        biz.put("endName", o.endName);
        biz.put("carName", car[1]);
        biz.put("requireLevel", car[2]);
        biz.put("requireLevelName", car[1]);
        biz.put("departureTime", o.createTime);
        biz.put("cancelType", o.cancelled ? 1 : 0);
        JSONObject price = new JSONObject();
        price.put("totalFee", o.cancelled ? o.cancelFee : o.price + o.goodsFee);
        price.put("estimatePrice", o.price);
        price.put("originTotalFee", o.price);
        JSONArray detail = new JSONArray();
        JSONObject line = new JSONObject();
        line.put("code", o.cancelled ? "cancelFee" : "fare");
        line.put("name", o.cancelled ? "取消费" : "车费");
        line.put("amount", o.cancelled ? o.cancelFee : o.price);
        detail.add(line);
        if (o.goodsFee > 0 && !o.cancelled) {
            JSONObject goods = new JSONObject();
            goods.put("code", "goods");
            goods.put("name", "出行券包");
            goods.put("amount", o.goodsFee);
            detail.add(goods);
        }
        price.put("detail", detail);
        JSONObject address = new JSONObject();
        address.put("cityCode", o.cityCode);
        address.put("startName", o.startName);
        address.put("endName", o.endName);
        address.put("startAddress", o.startAddress);
        address.put("endAddress", o.endAddress);
        address.put("fromLat", o.fromLat);
        address.put("fromLng", o.fromLng);
        address.put("toLat", o.toLat);
        address.put("toLng", o.toLng);
        JSONObject merchant = new JSONObject();
        merchant.put("merchantId", "m-" + o.carId);
        merchant.put("merchantName", car[3]);
        merchant.put("servicePhone", SERVICE_PHONE);
        JSONObject trip = new JSONObject();
        trip.put("departureTime", o.createTime);
        trip.put("canceledTime", o.cancelTime);
        trip.put("payTime", o.payTime);
        JSONObject data = new JSONObject();
        data.put("bizOrder", biz);
        data.put("priceInfo", price);
        data.put("addressInfo", address);
        data.put("merchant", merchant);
        data.put("tripInfo", trip);
        data.put("systemTime", System.currentTimeMillis());
        // the classes it calls and, while calling, those the rider may add, at their fares for the route
        JSONArray carList = new JSONArray();
        JSONArray addableList = new JSONArray();
        List<String> names = new ArrayList<>();
        for (Object[] each : CARS) {
            boolean called = o.carIds.contains(each[0]);
            if (called || exact == 10101) {
                JSONObject c = new JSONObject();
                c.put("carId", each[0]);
                c.put("carName", each[1]);
                c.put("requireLevel", each[2]);
                c.put("requireLevelName", each[1]);
                c.put("merchantId", "m-" + each[0]);
                c.put("merchantName", each[3]);
                c.put("price", each[0].equals(o.carId) ? o.price : classPrice(o, each));
                c.put("originPrice", price(each, km(o.fromLat, o.fromLng, o.toLat, o.toLng) * ROAD_FACTOR));
                (called ? carList : addableList).add(c);
            }
            if (called) {
                names.add((String) each[1]);
            }
        }
        data.put("carList", carList);
        if (exact == 10101) {
            data.put("addableList", addableList);
            JSONObject explain = new JSONObject();
            explain.put("title", "正在为您呼叫" + String.join("、", names));
            explain.put("subTitle", "去 " + o.endName);
            data.put("explainText", explain);
        }
        // The driver the dispatch assigned to this order (one per order).
        int n = Math.abs(o.id.hashCode()) % 90 + 10;
        if (exact == 10102) {
            // The locked car waits 1 km north of the start, where its driver sets out from.
            Object[] locked = car(o.lockedCarId);
            JSONObject lockedCar = new JSONObject();
            lockedCar.put("carName", locked[1]);
            lockedCar.put("requireLevelName", locked[1]);
            lockedCar.put("merchantId", "m-" + locked[0]);
            lockedCar.put("merchantName", locked[3]);
            lockedCar.put("driver", "司机" + n + " 京A" + (10000 + n * 37));
            lockedCar.put("driverPhone", "1380000" + (1000 + n));
            lockedCar.put("price", o.price);
            lockedCar.put("originPrice", price(locked, km(o.fromLat, o.fromLng, o.toLat, o.toLng) * ROAD_FACTOR));
            lockedCar.put("lockedLat", o.fromLat + 0.009);
            lockedCar.put("lockedLng", o.fromLng);
            lockedCar.put("endLockedTime", o.lockEnd);
            data.put("lockedCarInfo", lockedCar);
        }
        if (exact >= 10201 && !o.cancelled || o.cancelFee > 0) {
            JSONObject driver = new JSONObject();
            driver.put("driverName", "司机" + n);
            driver.put("driverPhone", "1380000" + (1000 + n));
            driver.put("driverCard", "京A" + (10000 + n * 37));
            driver.put("driverCarType", car[1]);
            driver.put("driverCarColor", "白色");
            driver.put("carInfo", "白色·" + car[1]);
            driver.put("driverLevel", "5.0");
            driver.put("driverOrderCount", String.valueOf(100 + n));
            data.put("driverInfo", driver);
        }
        return data;
    }

    private static String statusText(int exact) {
        switch (exact) {
            case 10101: case 10102: return "呼叫中";
            case 10201: return "司机已接单";
            case 10301: return "司机已到达";
            case 10401: return "行程中";
            case 10501: return "待支付";
            case 9901: return "待预付";
            case 10701: return "待确认支付";
            case 10502: return "待支付取消费";
            case 202: case 205: return "已取消";
            case 301: return "已完成";
            default: return "";
        }
    }

    private static Object[] city(String code) {
        for (Object[] c : CITIES) {
            if (c[0].equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static Object[] car(String carId) {
        for (Object[] c : CARS) {
            if (c[0].equals(carId)) {
                return c;
            }
        }
        return null;
    }

    /** A class's fare for the order's route, less the order's reduction. */
    static float classPrice(Order o, Object[] car) {
        return Math.max(0f, Math.round((price(car, km(o.fromLat, o.fromLng, o.toLat, o.toLng) * ROAD_FACTOR) - o.reduction) * 10f) / 10f);
    }

    /** Where the order's driver is at time t: from 1 km north of the start to it (the second stage), then the straight line to the end (the fourth). */
    static double[] driverAt(Order o, long t) {
        long d = t - o.since;
        if (WAITING.contains(o.carId)) {
            d = Math.min(d, 3 * STAGE_MILLIS - 1);
        }
        if (d < 3 * STAGE_MILLIS) {
            double f = Math.max(0, Math.min(1, (d - STAGE_MILLIS) / (double) STAGE_MILLIS));
            return new double[]{o.fromLat + 0.009 * (1 - f), o.fromLng};
        }
        double f = Math.min(1, (d - 3 * STAGE_MILLIS) / (double) STAGE_MILLIS);
        return new double[]{o.fromLat + (o.toLat - o.fromLat) * f, o.fromLng + (o.toLng - o.fromLng) * f};
    }

    /** The user a call's token stands for, or null (a guest). */
    static String rider(Backend b, Backend.Call call) {
        return call.token == null ? null : b.userByToken.get(call.token);
    }

    /** The reduction a rider is granted on a ride, in yuan: a new rider's until their first finished ride. */
    static float granted(String user) {
        if (user == null) {
            return 0f;
        }
        for (Order o : ORDERS.values()) {
            if (o.user.equals(user) && exactStatus(o) == 301) {
                return 0f;
            }
        }
        return NEW_RIDER_REDUCTION;
    }

    /** The gift mall's travel packs, cheapest first: per car class, PACK_COUPONS coupons of its base fare, at half their worth (prices in fen). */
    static JSONArray travelPacks() {
        JSONArray packs = new JSONArray();
        for (Object[] car : CARS) {
            int worth = Math.round(PACK_COUPONS * (Float) car[4] * 100);
            JSONObject pack = new JSONObject();
            pack.put("commodityId", "G-" + car[0]);
            pack.put("commodityTitle", car[1] + "出行券包");
            pack.put("commodityDesc", PACK_COUPONS + "张" + fee((Float) car[4]) + "元" + car[1] + "券");
            pack.put("commodityOriginalPrice", worth);
            pack.put("commoditySaleAmountPrice", worth / 2);
            pack.put("tagList", new JSONArray(List.of(new JSONObject(Map.of("tagCode", "PREFERENTIAL_TRAVEL")))));
            packs.add(pack);
        }
        packs.sort(java.util.Comparator.comparingInt(p -> ((JSONObject) p).getIntValue("commoditySaleAmountPrice")));
        return packs;
    }

    /** The pack offered with a ride: the cheapest, unless the rider bought it with a ride before; none to a guest. */
    static JSONObject offered(String user) {
        if (user == null) {
            return null;
        }
        JSONObject cheapest = travelPacks().getJSONObject(0);
        for (Order o : ORDERS.values()) {
            if (o.user.equals(user) && cheapest.getString("commodityId").equals(o.goodsId)) {
                return null;
            }
        }
        return cheapest;
    }

    static float price(Object[] car, double km) {
        return Math.round(((Float) car[4] + (Float) car[5] * km) * 10f) / 10f;
    }

    static String fee(float f) {
        return f == Math.rint(f) ? String.valueOf((int) f) : String.valueOf(f);
    }

    /** The places the map web service knows: those of its place suggestion and of the place search (id, title, address, lat, lng), each title once. */
    static List<Object[]> mapPlaces() {
        List<Object[]> all = new ArrayList<>();
        java.util.Set<Object> titles = new java.util.HashSet<>();
        for (Object[] p : PLACES) {
            if (titles.add(p[1])) {
                all.add(new Object[]{p[0], p[1], p[2], p[4], p[5]});
            }
        }
        for (String[] p : PlaceEndpoints.PLACES) {
            if (titles.add(p[1])) {
                all.add(new Object[]{p[0], p[1], p[5] + p[2], Double.parseDouble(p[6]), Double.parseDouble(p[7])});
            }
        }
        return all;
    }

    /** A "lat,lng" point of the map web service, or null. */
    static double[] point(String latLng) {
        String[] ll = String.valueOf(latLng).split(",");
        try {
            return ll.length < 2 ? null : new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The city of the service whose centre is nearest to a point, within CITY_KM, or null. */
    static Object[] cityAt(double lat, double lng) {
        Object[] nearest = null;
        for (Object[] c : CITIES) {
            double d = km(lat, lng, (Double) c[2], (Double) c[3]);
            if (d <= CITY_KM && (nearest == null || d < km(lat, lng, (Double) nearest[2], (Double) nearest[3]))) {
                nearest = c;
            }
        }
        return nearest;
    }

    /** Straight-line metres from a map place to a point. */
    static double meters(Object[] place, double[] at) {
        return km((Double) place[3], (Double) place[4], at[0], at[1]) * 1000;
    }

    /** Where a point lies seen from a map place, one of the eight directions ("内" when within 50 m). */
    static String direction(Object[] place, double[] at) {
        if (meters(place, at) < 50) {
            return "内";
        }
        double north = at[0] - (Double) place[3];
        double east = (at[1] - (Double) place[4]) * Math.cos(Math.toRadians(at[0]));
        int sector = (int) Math.round((Math.toDegrees(Math.atan2(east, north)) + 360) % 360 / 45) % 8;
        return new String[]{"北", "东北", "东", "东南", "南", "西南", "西", "西北"}[sector];
    }

    /** A map place as the reverse geocoding names it, its distance and direction from the point; with its city's area when given. */
    static JSONObject poi(Object[] place, double[] at, Object[] city) {
        JSONObject poi = new JSONObject();
        poi.put("id", place[0]);
        poi.put("title", place[1]);
        poi.put("address", place[2]);
        poi.put("_distance", Math.round(meters(place, at)));
        poi.put("_dir_desc", direction(place, at));
        poi.put("location", new JSONObject(Map.of("lat", place[3], "lng", place[4])));
        if (city != null) {
            JSONObject adInfo = new JSONObject();
            adInfo.put("adcode", city[0]);
            adInfo.put("province", city[6]);
            adInfo.put("city", city[1]);
            adInfo.put("district", "");
            poi.put("ad_info", adInfo);
        }
        return poi;
    }

    static Object[] cityOf(String code) {
        for (Object[] c : CITIES) {
            if (c[0].equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** Meters on the road between two "lat,lng" points of the map web service. */
    static double roadMeters(String[] from, String[] to) {
        return km(Double.parseDouble(from[0]), Double.parseDouble(from[1]),
                Double.parseDouble(to[0]), Double.parseDouble(to[1])) * 1000 * ROAD_FACTOR;
    }

    /** Straight-line distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        return PlaceEndpoints.greatCircle(6371d, lat1, lng1, lat2, lng2);
    }
}
