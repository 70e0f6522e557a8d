package com.se.business.manager;

import static org.junit.Assert.assertEquals;

import com.se.semapsdk.LKMap;
import com.se.semapsdk.maps.CompassListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The shared compass: the marker bound last hears the bearings, one bound before it no longer does. */
@RunWith(RobolectricTestRunner.class)
public class CompassListenerManagerTest {

    @Test
    public void aRebindReplacesTheEarlierCallback() throws Exception {
        LKMap.getInstance(RuntimeEnvironment.getApplication());
        List<Float> first = new ArrayList<>();
        List<Float> second = new ArrayList<>();
        CompassListenerManager.addCompassListener(first::add);
        CompassListenerManager.addCompassListener(second::add);

        // the device's compass turns to 90 degrees
        Field sensor = CompassListenerManager.class.getDeclaredField("mCompassListener");
        sensor.setAccessible(true);
        ((CompassListener) sensor.get(null)).dispatchBearing(90f);

        assertEquals(List.of(), first);
        assertEquals(List.of(90f), second);
    }
}
