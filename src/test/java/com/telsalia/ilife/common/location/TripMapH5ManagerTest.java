package com.telsalia.ilife.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.MapEndpoints;

/**
 * The train map in H5: the route map page loads the configured map page, whose script gets the map key from the JS
 * host object, and the map is given the train's track and where the train is now.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripMapH5ManagerTest {

    @Test
    public void routeMapLoadsTheH5MapAndAnswersItsBridge() throws Exception {
        Activity app = TripFlow.startSignedIn(1011);
        TripMapH5Manager manager = TripMapH5Manager.getInstance();
        assertTrue(TripFlow.waitFor(manager::isConfigured, 10000));
        // yesterday's Z164, Shanghai to Lhasa: a run of two days, so all of today the train is on its way
        Activity stops = TripFlow.queryTrainNumberOn(app, -1, R.id.text_z, R.id.text_1, R.id.text_6, R.id.text_4);
        View list = stops.findViewById(R.id.recyclerview_result);
        assertTrue(TripFlow.waitFor(() -> AppHost.findText(list, "拉萨") != null, 5000));
        assertTrue(AppHost.clickText(list, "上海") && AppHost.clickText(list, "拉萨"));
        stops.findViewById(R.id.btn_add).performClick();
        // it arrives two days later: the day picked is the day it leaves Shanghai
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        Activity detail = TripFlow.next(stops);
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("Z164"), 5000);
        // the detail loads the train's track and where the train is now, for the map
        assertTrue(TripFlow.waitFor(() -> manager.pendingTrackJson != null && manager.pendingPositionJson != null, 10000));
        detail.findViewById(R.id.layout_map_summary).performClick();
        Activity map = TripFlow.next(detail);

        WebView web = manager.mWebView;
        assertTrue(web != null && web.getParent() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/trainmap/"));
        assertEquals(View.INVISIBLE, web.getVisibility());

        Object bridge = shadowOf(web).getJavascriptInterface("ReactNativeWebView");
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"type\":\"crgt.exec\",\"id\":\"k1\",\"service\":\"map\",\"action\":\"getKey\"}");
        AppHost.idle(500);
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.startsWith("window.__crgtJsBridge.reply(\"k1\", "));
        assertTrue(reply, reply.contains("\"key\":\"" + MapEndpoints.KEY + "\""));

        // the page says it is ready: the map shows
        post.invoke(bridge, "{\"type\":\"crgt.exec\",\"id\":\"r1\",\"service\":\"map\",\"action\":\"ready\"}");
        AppHost.idle(500);
        assertEquals(View.VISIBLE, web.getVisibility());

        // the page has loaded with its map script: the app's poll finds window.crgt.map, and the map is given the
        // key, the train's track with its stops and where the train is now
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("!!(window.crgt && window.crgt.map)", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        List<String> scripts = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!main.isIdle()) {
            main.runOneTask();
            scripts.add(shadowOf(web).getLastEvaluatedJavascript());
        }
        String track = scripts.stream().filter(s -> s.startsWith("window.crgt.map.setTrack(")).findFirst().orElse("");
        for (String stop : new String[]{"上海", "南京", "西安", "兰州", "西宁", "拉萨"}) {
            assertTrue(stop + " " + track, track.contains("\"name\":\"" + stop + "\""));
        }
        String position = scripts.stream().filter(s -> s.startsWith("window.crgt.map.setCurrentPosition(")).reduce((a, b) -> b).orElse("");
        double lng = JSON.parseObject(position.substring(position.indexOf('(') + 1, position.lastIndexOf(')'))).getDoubleValue("lng");
        // it left Nanjing last night and reaches Lhasa tomorrow evening
        assertTrue(position, lng > 91.2 && lng < 118.5);
        // the whole run's kilometres, Shanghai to Lhasa
        assertTrue(AppHost.screenText(map), AppHost.screenText(map).contains("[4355] [公里]"));
        AppHost.png(map, new java.io.File("target/screens/trip-map-h5.png"));
    }
}
