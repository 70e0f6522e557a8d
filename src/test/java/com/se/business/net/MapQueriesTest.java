package com.se.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.se.business.manager.MapChannelManeger;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.LandMarkBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.utils.RetrofitUtils;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.http.ApiRequest;
import com.se.semapsdk.model.MapAreaBean;
import com.se.semapsdk.model.URLBean;
import com.sun.net.httpserver.HttpServer;
import com.telsalia.ilife.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The map SDK's HTTP queries (nothing built calls them; through their own entries) against a
 * loopback server that answers the map style, landmark, POI and event-collection paths.
 */
@RunWith(RobolectricTestRunner.class)
public class MapQueriesTest {

    private HttpServer server;
    /** What the server was asked, by the path's last part: the query, or for a POST its body. */
    private final Map<String, String> asked = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String sent = read(exchange.getRequestBody());
            asked.put(path.substring(path.lastIndexOf('/') + 1), "POST".equals(exchange.getRequestMethod()) ? sent : String.valueOf(query));
            String reply;
            String type = "application/json; charset=UTF-8";
            if (path.equals("/home/v1/RAIL/app/style/data")) {
                reply = "{\"code\":0,\"data\":{\"style_data\":[{\"channel_id\":\"c1\",\"all_enable\":\"1\"}]}}";
            } else if (path.equals("/home/v1/RAIL/app/landmark/data")) {
                reply = "{\"code\":0,\"data\":{\"channel_id\":\"c1\",\"item\":[{\"locationx\":116.3,\"locationy\":39.9}]}}";
            } else if (path.equals("/map/v1/RAIL/get_poi_content")) {
                String dt = JSON.parseObject(sent).getString("dt");
                reply = "{\"code\":0,\"data\":[{\"dt\":\"" + dt + "\",\"req_id\":\"r1\",\"data_list\":[{\"title\":\"Station\"}]}]}";
            } else if (path.equals("/lk-behavior/v1/RAIL/gt")) {
                reply = "ok";
                type = "text/plain";
            } else {
                reply = "";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(reply.isEmpty() ? 404 : 200, reply.isEmpty() ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        LKMap map = LKMap.getInstance(RuntimeEnvironment.getApplication());
        URLBean urls = new URLBean();
        urls.setLkUrl_host(base);
        urls.setLmUrl_host(base);
        map.setLkUrl(urls);
        map.setOsKey("RAIL");
        map.setUID("u1");
        MapChannelManeger.getInstance().getGlobalRequestParams().put("uid", "u1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void mapStylesComeBackAsTheirBeans() throws Exception {
        AtomicReference<List<LKMapStyleDataBean>> styles = new AtomicReference<>();
        new LKMapStyleQuery().request(null, new LKMapStyleQuery.Callback() {
            @Override
            public void success(List<LKMapStyleDataBean> data) {
                styles.set(data);
            }

            @Override
            public void faild() {
                styles.set(Collections.emptyList());
            }
        });
        assertTrue(AppHost.idleUntil(() -> styles.get() != null, 15000));
        assertEquals(1, styles.get().size());
        assertEquals("c1", styles.get().get(0).channel_id);
        assertEquals("1", styles.get().get(0).all_enable);
        assertTrue(asked.get("data").contains("guid="));
        assertTrue(asked.get("data").contains("uid=u1"));
    }

    @Test
    public void landmarksOfAZoomLevelComeBackWithTheFlagGiven() throws Exception {
        AtomicReference<LandMarkBean> marks = new AtomicReference<>();
        AtomicReference<Boolean> updating = new AtomicReference<>();
        LandMarkerQuery query = new LandMarkerQuery(RuntimeEnvironment.getApplication());
        query.addLandMarkerListener((data, isUpdata) -> {
            marks.set(data);
            updating.set(isUpdata);
        });
        query.request("15", true);
        assertTrue(AppHost.idleUntil(() -> updating.get() != null, 15000));
        assertNotNull(marks.get());
        assertEquals("c1", marks.get().getChannel_id());
        assertEquals(116.3, marks.get().getItem().get(0).getLocationx(), 0);
        assertEquals(true, updating.get());
        assertTrue(asked.get("data").contains("level=15"));
    }

    @Test
    public void poiContentIsPostedAsJsonAndItsAnswerShown() throws Exception {
        AtomicReference<PoiResponseBean> shown = new AtomicReference<>();
        PoiQuery query = new PoiQuery();
        query.addPoiListener(shown::set);
        MapAreaBean area = new MapAreaBean();
        area.setReq_id("r1");
        area.setWestNorth(new LatLng(39.95, 116.5));
        area.setEastSouth(new LatLng(39.85, 116.3));
        query.pieceRequest(Collections.singletonList(area), null, 0, null);
        assertTrue(AppHost.idleUntil(() -> shown.get() != null, 15000));
        assertEquals("Station", shown.get().getData().get(0).getData_list().get(0).getTitle());
        JSONObject sent = JSON.parseObject(asked.get("get_poi_content"));
        assertEquals("u1", sent.getString("uid"));
        assertEquals("", sent.getString("channel_id"));
        JSONObject box = sent.getJSONArray("querys").getJSONObject(0);
        assertEquals("r1", box.getString("req_id"));
        assertEquals(116.3, box.getDoubleValue("x1"), 0);
        assertEquals(116.5, box.getDoubleValue("x2"), 0);
        assertEquals(39.85, box.getDoubleValue("y1"), 0);
    }

    @Test
    public void anEventIsSentWithItsExt() throws Exception {
        LKEventCollectionQuery.getInstance().request("tap");
        assertTrue(AppHost.idleUntil(() -> asked.containsKey("gt"), 15000));
        assertTrue(asked.get("gt").contains("ext=tap"));
    }

    @Test
    public void aPlainTextAnswerIsReadAsItsText() throws Exception {
        ApiRequest request = RetrofitUtils.buildRetrofit().create(ApiRequest.class);
        assertEquals("ok", request.getEventCollection(MapUrls.getEventCollectionUrl(),
                Collections.singletonMap("ext", "tap")).execute().body());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
