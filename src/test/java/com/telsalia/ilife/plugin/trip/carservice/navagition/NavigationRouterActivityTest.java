package com.telsalia.ilife.plugin.trip.carservice.navagition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NavigationRouterActivityTest {
    static HashMap<String, Object> place(String name, double lat, double lng) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("name", name);
        p.put("latitude", lat);
        p.put("longitude", lng);
        return p;
    }

    /** With two map apps installed, the chooser lists them; the one picked is opened with the route's end. */
    @Test
    public void chooserOpensThePickedMapAppWithTheRoute() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        for (String pkg : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/jumpthirdmap", CRGTRouter.buildParams()
                .withSerializable("start", place("北京站", 39.9029, 116.4270))
                .withSerializable("end", place("国贸", 39.9087, 116.4605)));
        Activity page = AppHost.follow(app);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = chooser.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("高德地图", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(page.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.autonavi.minimap", opened.getPackage());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("amapuri://route/plan/"));
        assertEquals("国贸", opened.getData().getQueryParameter("dname"));
        assertEquals("39.9087", opened.getData().getQueryParameter("dlat"));
    }
}
