package com.telsalia.ilife.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import backend.MapEndpoints;

/** The train map in H5: the route map page loads the configured map page, whose script gets the map key from the JS host object. */
@RunWith(RobolectricTestRunner.class)
public class TripMapH5ManagerTest {

    @Test
    public void routeMapLoadsTheH5MapAndAnswersItsBridge() throws Exception {
        Activity app = TripFlow.startSignedIn(1011);
        TripMapH5Manager manager = TripMapH5Manager.getInstance();
        assertTrue(TripFlow.waitFor(manager::isConfigured, 10000));
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumber(app, R.id.text_g, R.id.text_1));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G1"), 5000);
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
        assertTrue(map != null);
    }
}
