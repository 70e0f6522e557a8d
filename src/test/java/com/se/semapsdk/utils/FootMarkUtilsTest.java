package com.se.semapsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.se.business.model.FootMarkBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.maps.LKMapController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The map SDK's footprint labels (nothing in the app opens the map, so through the SDK's own entry and its map controller). */
@RunWith(RobolectricTestRunner.class)
public class FootMarkUtilsTest {

    static FootMarkBean.ItemsBean footprint(String title, double lat, double lng) {
        FootMarkBean.ItemsBean item = new FootMarkBean.ItemsBean();
        item.setType(2);
        item.setTitle(title);
        item.setPosition_lat(String.valueOf(lat));
        item.setPosition_lng(String.valueOf(lng));
        return item;
    }

    /** A label goes above its point; a second on the same point flips below; a third finds no room and is hidden; a far one keeps its place above. */
    @Test
    public void labelsOnTheSameSpotFlipBelowThenHide() {
        Context app = RuntimeEnvironment.getApplication();
        LKMapController map = LKMap.getInstance(app).getLKMapController();
        map.setSize(1080, 1920);
        FootMarkBean.ItemsBean first = footprint("故宫", 0, 0);
        FootMarkBean.ItemsBean second = footprint("景山", 0, 0);
        FootMarkBean.ItemsBean third = footprint("北海", 0, 0);
        FootMarkBean.ItemsBean far = footprint("天坛", -0.01, 0.01);
        List<List<FootMarkBean.ItemsBean>> clusters = new ArrayList<>();
        for (FootMarkBean.ItemsBean item : new FootMarkBean.ItemsBean[]{first, second, third, far}) {
            clusters.add(Collections.singletonList(item));
        }

        List<FootMarkBean.ItemsBean> placed = FootMarkUtils.yieldData(map, clusters);

        assertEquals(4, placed.size());
        float x = map.getProjection().toScreenLocation(new com.se.semapsdk.geometry.LatLng(0, 0)).x;
        float y = map.getProjection().toScreenLocation(new com.se.semapsdk.geometry.LatLng(0, 0)).y;
        // above the point, as wide as the label
        assertTrue(first.isInfoVisible());
        assertFalse(first.isArrowUp());
        assertEquals(y, first.getInfoMaxY(), 0.01);
        assertTrue(first.getInfoMinY() < y);
        assertEquals(x, (first.getInfoMinX() + first.getInfoMaxX()) / 2, 0.01);
        // below the point, its top edge on the first label's bottom edge
        assertTrue(second.isInfoVisible());
        assertTrue(second.isArrowUp());
        assertEquals(y, second.getInfoMinY(), 0.01);
        // no room left: hidden, no box; its point's hit box is still kept
        assertFalse(third.isInfoVisible());
        assertEquals(0, third.getInfoMaxX(), 0);
        assertTrue(third.getCenterMinX() < x && x < third.getCenterMaxX());
        // far away: above its own point
        assertTrue(far.isInfoVisible());
        assertFalse(far.isArrowUp());
    }
}
