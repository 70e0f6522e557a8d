package com.telsalia.ilife.plugin.trip.carservice.bus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.BusMapView;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareCarBusActivityTest {
    /** A walking route handed to the route map is drawn on the map and summed up on the card. */
    @Test
    public void walkingRouteIsDrawnAndSummedUp() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        String route = "{\"routeType\":1,\"samecity\":0,"
                + "\"start\":{\"title\":\"北京站\",\"latitude\":39.9029,\"longitude\":116.4270},"
                + "\"end\":{\"title\":\"东单\",\"latitude\":39.9081,\"longitude\":116.4185},"
                + "\"mapDatas\":{\"distance\":\"1200\",\"duration\":\"900\",\"segments\":[{\"walking\":"
                + "{\"distance\":\"1200\",\"duration\":\"900\",\"steps\":["
                + "{\"polyline\":\"116.4270,39.9029;116.4230,39.9050\"},"
                + "{\"polyline\":\"116.4230,39.9050;116.4185,39.9081\"}]}}]}}";
        CRGTRouter.to(app, "crgt://ccrgt.com/subway/mapdetail", CRGTRouter.buildParams().withString("data", route));
        Activity map = AppHost.follow(app);
        AppHost.idle(500);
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
}
