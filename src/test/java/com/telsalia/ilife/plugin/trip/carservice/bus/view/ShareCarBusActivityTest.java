package com.telsalia.ilife.plugin.trip.carservice.bus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.carservice.bus.widget.BusPathView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.BusMapView;
import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPageTest;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// A test's pages stay registered for the app's events after it; the map left open by the walking
// route test would get the next test's route list event, so that test runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShareCarBusActivityTest {
    private static final String CROSS_CITY_ROUTE = "{\"routeType\":0,\"samecity\":1,\"detailInfo\":\"1站\","
            + "\"stations\":[{\"name\":\"北京南\"},{\"name\":\"天津\"}],"
            + "\"start\":{\"title\":\"北京南\",\"latitude\":39.8652,\"longitude\":116.3786},"
            + "\"end\":{\"title\":\"天津\",\"latitude\":39.1361,\"longitude\":117.2102}}";

    /** Opens the route map from the app's main page, as the router does for a route handed to it. */
    private static Activity openRouteMap(String route) throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        CRGTRouter.to(app, "crgt://ccrgt.com/subway/mapdetail", CRGTRouter.buildParams().withString("data", route));
        Activity map = AppHost.follow(app);
        AppHost.idle(500);
        return map;
    }

    /** A cross-city route's station chain, given new stations once laid out, shows the new ones. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void crossCityPathShowsStationsSetAfterItIsLaidOut() throws Exception {
        Activity map = openRouteMap(CROSS_CITY_ROUTE);
        BusPathView path = map.findViewById(R.id.bus_cross_router_path_layout);
        assertTrue(TrainDetailPageTest.drawn(path), TrainDetailPageTest.drawn(path).contains("[天津]"));

        path.setData(Arrays.asList("北京南", "济南西", "南京南", "上海虹桥"));
        AppHost.idle(500);
        assertTrue(TrainDetailPageTest.drawn(path), TrainDetailPageTest.drawn(path).contains("[上海虹桥]"));
        AppHost.png(map, new java.io.File("target/screens/bus-cross-city-path.png"));
    }

    /** A cross-city route's station chain, measured once with no width given (as in a scrolling row), still lays out and shows its stations. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void crossCityPathMeasuredWithoutAWidthStillShowsItsStations() throws Exception {
        Activity map = openRouteMap(CROSS_CITY_ROUTE);
        BusPathView path = map.findViewById(R.id.bus_cross_router_path_layout);

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        path.measure(unspecified, unspecified);
        assertTrue(path.getMeasuredHeight() > 0);
        path.requestLayout();
        AppHost.idle(500);
        assertTrue(TrainDetailPageTest.drawn(path), TrainDetailPageTest.drawn(path).contains("[北京南]"));
        assertTrue(TrainDetailPageTest.drawn(path), TrainDetailPageTest.drawn(path).contains("[天津]"));
        AppHost.png(map, new java.io.File("target/screens/bus-cross-city-path-remeasured.png"));
    }

    /** A walking route handed to the route map is drawn on the map and summed up on the card. */
    @Test
    public void walkingRouteIsDrawnAndSummedUp() throws Exception {
        Activity map = openRouteMap("{\"routeType\":1,\"samecity\":0,"
                + "\"start\":{\"title\":\"北京站\",\"latitude\":39.9029,\"longitude\":116.4270},"
                + "\"end\":{\"title\":\"东单\",\"latitude\":39.9081,\"longitude\":116.4185},"
                + "\"mapDatas\":{\"distance\":\"1200\",\"duration\":\"900\",\"segments\":[{\"walking\":"
                + "{\"distance\":\"1200\",\"duration\":\"900\",\"steps\":["
                + "{\"polyline\":\"116.4270,39.9029;116.4230,39.9050\"},"
                + "{\"polyline\":\"116.4230,39.9050;116.4185,39.9081\"}]}}]}}");
        assertTrue(AppHost.screenText(map), AppHost.screenText(map).contains("步行1200米 15分钟"));
        List<List<LatLng>> lines = new ArrayList<>();
        for (IOverlay o : ((BusMapView) map.findViewById(R.id.bus_map_view)).getMap().getOverlays()) {
            if (o instanceof Polyline) {
                lines.add(((Polyline) o).getPoints());
            }
        }
        assertEquals(2, lines.size());
        assertEquals(39.9081, lines.get(1).get(1).latitude, 1e-9);
    }

    /** Leaving a transit route's map right after its route list page reports ready closes the map cleanly. */
    @Test
    public void leavingRightAfterTheRouteListIsReadyClosesCleanly() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        String route = "{\"routeType\":0,\"samecity\":0,\"detailInfo\":\"2站\","
                + "\"stations\":[{\"name\":\"北京站\",\"subway\":1},{\"name\":\"东单\",\"subway\":1}],"
                + "\"start\":{\"title\":\"北京站\",\"latitude\":39.9029,\"longitude\":116.4270},"
                + "\"end\":{\"title\":\"东单\",\"latitude\":39.9081,\"longitude\":116.4185}}";
        CRGTRouter.to(app, "crgt://ccrgt.com/subway/mapdetail", CRGTRouter.buildParams().withString("data", route));
        Intent intent;
        do { // past the main tabs that the splash may open late
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(ShareCarBusActivity.class.getName()));
        ActivityController<ShareCarBusActivity> map = Robolectric.buildActivity(ShareCarBusActivity.class, intent).setup();
        AppHost.idle(500);
        // the route list page (React Native) tells the app it is ready, and the user goes back at once
        HybridEvent.emit("onPageReady");
        AppHost.idle(50);
        map.get().findViewById(R.id.bus_iv_back).performClick();
        assertTrue(map.get().isFinishing());
        map.pause().stop().destroy();
        AppHost.idle(500);
        assertTrue(map.get().isDestroyed());
    }
}
