package com.telsalia.ilife.common.weather;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The weather cache: a forecast the server served today is found again for today. */
@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

    @Test
    public void aForecastFetchedTodayIsFoundForToday() throws Exception {
        TripFlow.startSignedIn(1051);
        AtomicReference<WeatherInfo> served = new AtomicReference<>();
        WeatherManager.getInstance().searchforcastsweatherForCityname("北京", (code, info) -> served.set(info));
        assertTrue(AppHost.waitFor(() -> served.get() != null, 10000));
        assertSame(served.get(), WeatherManager.getInstance().getWeatherInfo("北京", System.currentTimeMillis()));
    }
}
