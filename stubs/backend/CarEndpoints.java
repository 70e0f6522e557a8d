// Part of the backend stand-in: ride-hailing (cities, price estimate, calling, order detail and the
// driver's position, cancel with its fee) and the cashier (pay sheet, unified order, pay state).
// An order lives from its calling on: its status follows the time since it was called, the cashier
// pays it, cancel ends it. Payments stay unpaid until markPaid (the pay channel's notice) is called.
// While no driver of an order's class is free (driversBusy, the dispatch's state) it keeps calling, and
// is offered a locked car of the next class at the order's estimated price; the rider accepts or refuses it.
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

    /** The cities the service runs in: code, name, lat, lng, pinyin, initials (the server's data set). */
    static final Object[][] CITIES = {
            {"110100", "北京市", 39.9042, 116.4074, "beijing", "bj"},
            {"310100", "上海市", 31.2304, 121.4737, "shanghai", "sh"},
            {"440100", "广州市", 23.1291, 113.2644, "guangzhou", "gz"},
            {"440300", "深圳市", 22.5431, 114.0579, "shenzhen", "sz"},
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
        String id, user, cityCode, startName, endName, startAddress, endAddress, carId, lockedCarId;
        double fromLat, fromLng, toLat, toLng;
        float price, cancelFee;
        /** since: when the order's current calling began (the stages count from it); lockEnd: when a locked car is let go. */
        long createTime, cancelTime, payTime, since, lockEnd;
        boolean cancelled;
        String payOrderId;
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

    private CarEndpoints() {
    }

    /** The pay channel's notice that a pay order was paid (only a test calls this). */
    public static void markPaid(String payOrderId) {
        if (PAY_ORDERS.containsKey(payOrderId)) {
            PAID.put(payOrderId, true);
            Order o = ORDERS.get(PAY_ORDERS.get(payOrderId));
            if (o != null) {
                o.payTime = System.currentTimeMillis();
            }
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
        b.on("/carhailing/order/estimate", call -> estimate(call));
        b.on("/carhailing/order/recalling/estimate", call -> estimate(call));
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
            Object[] car = car(o.carId);
            if (car == null) {
                throw new Backend.Failure(30001, "车型不可用");
            }
            o.price = price(car, km(o.fromLat, o.fromLng, o.toLat, o.toLng) * ROAD_FACTOR);
            o.createTime = System.currentTimeMillis();
            o.since = o.createTime;
            ORDERS.put(o.id, o);
            JSONObject data = new JSONObject();
            data.put("orderId", o.id);
            data.put("payType", 1);
            return data;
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
            // The driver comes from 1 km north of the start, then drives the straight line to the end.
            long t = System.currentTimeMillis() - o.since;
            double lat, lng;
            if (exact < 10401) {
                double f = Math.min(1, (t - STAGE_MILLIS) / (double) STAGE_MILLIS);
                lat = o.fromLat + 0.009 * (1 - f);
                lng = o.fromLng;
            } else {
                double f = Math.min(1, (t - 3 * STAGE_MILLIS) / (double) STAGE_MILLIS);
                lat = o.fromLat + (o.toLat - o.fromLat) * f;
                lng = o.fromLng + (o.toLng - o.fromLng) * f;
            }
            JSONObject data = new JSONObject();
            data.put("lat", lat);
            data.put("lng", lng);
            data.put("direction", 0);
            return data;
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
            if (isPaid(o)) {
                JSONObject bizPay = new JSONObject();
                bizPay.put("payed", true);
                bizPay.put("payOrderId", o.payOrderId);
                JSONObject data = new JSONObject();
                data.put("bizPay", bizPay);
                return data;
            }
            String payOrderId = "P" + o.id + "-" + SEQ.incrementAndGet();
            PAY_ORDERS.put(payOrderId, o.id);
            o.payOrderId = payOrderId;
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

    private static Object estimate(Backend.Call call) throws Backend.Failure {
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
            c.put("price", price);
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
        if (isPaid(o)) {
            return 301;
        }
        long now = System.currentTimeMillis();
        if (o.lockedCarId != null && now < o.lockEnd) {
            return 10102;
        }
        long stage = (now - o.since) / STAGE_MILLIS;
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
        return 10501;
    }

    private static boolean isPaid(Order o) {
        return o.payOrderId != null && PAID.containsKey(o.payOrderId);
    }

    /** What the user owes now: the fare once the ride ended, or the cancel fee. */
    private static float due(Order o) {
        if (o.cancelled) {
            return o.cancelFee;
        }
        return exactStatus(o) == 10501 ? o.price : 0f;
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
        float fee = o.cancelled ? o.cancelFee : o.price;
        basic.put("totalFee", fee);
        basic.put("realFee", fee);
        basic.put("createTime", o.createTime);
        basic.put("payType", 1);
        basic.put("payTime", o.payTime);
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
        price.put("totalFee", o.cancelled ? o.cancelFee : o.price);
        price.put("estimatePrice", o.price);
        price.put("originTotalFee", o.price);
        JSONArray detail = new JSONArray();
        JSONObject line = new JSONObject();
        line.put("code", o.cancelled ? "cancelFee" : "fare");
        line.put("name", o.cancelled ? "取消费" : "车费");
        line.put("amount", o.cancelled ? o.cancelFee : o.price);
        detail.add(line);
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
        merchant.put("servicePhone", "95000");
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
        JSONArray carList = new JSONArray();
        JSONObject c = new JSONObject();
        c.put("carId", o.carId);
        c.put("carName", car[1]);
        c.put("price", o.price);
        c.put("merchantName", car[3]);
        carList.add(c);
        data.put("carList", carList);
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

    static float price(Object[] car, double km) {
        return Math.round(((Float) car[4] + (Float) car[5] * km) * 10f) / 10f;
    }

    static String fee(float f) {
        return f == Math.rint(f) ? String.valueOf((int) f) : String.valueOf(f);
    }

    /** Straight-line distance in km. */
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

    static double km(double lat1, double lng1, double lat2, double lng2) {
        return PlaceEndpoints.greatCircle(6371d, lat1, lng1, lat2, lng2);
    }
}
