package com.telsalia.ilife.plugin.trip.tripdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.view.WeatherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

import backend.SignedIn;

/** The trip detail below the stops: the weather at both ends, the train's seats and the services, as the server serves them for the trip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TrainDetailSectionsTest {

    @Test
    public void detailShowsTheServedWeatherSeatsAndServicesOfTheTrip() throws Exception {
        Activity app = TripFlow.startSignedIn(1031);
        Activity detail = TripFlow.addG1On(app, 1);

        // what the server serves for tomorrow's G1 from 北京南 to 上海虹桥
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 86400000L);
        JSONObject ask = new JSONObject();
        ask.put("station", "上海虹桥");
        JSONObject arrival = null;
        JSONArray days = SignedIn.call(TripFlow.token, "/trip-server-app/common/getWeather", ask)
                .getJSONObject("data").getJSONArray("futureWeatherList");
        for (int i = 0; i < days.size(); i++) {
            if (tomorrow.equals(days.getJSONObject(i).getString("date"))) {
                arrival = days.getJSONObject(i);
            }
        }
        String temperature = arrival.getIntValue("temperatureLow") + "℃~" + arrival.getIntValue("temperatureHigh") + "℃";

        WeatherView end = detail.findViewById(R.id.end_station_weather);
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(end).contains(temperature), 20000));
        String weather = AppHost.screenText(end);
        assertTrue(weather, weather.contains("[上海]") && weather.contains(arrival.getString("weather")));
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(detail.findViewById(R.id.start_station_weather)).contains("[北京]"), 20000));
        TextView tips = detail.findViewById(R.id.tv_weather_tips);
        assertTrue(tips.getText().toString(), tips.getText().toString().equals(arrival.getString("tips")));

        // the seats of the train (a G train: 576)
        android.view.View info = detail.findViewById(R.id.layout_train_info);
        assertTrue(TripFlow.waitFor(() -> info.isShown() && AppHost.screenText(info).contains("576"), 20000));
        assertTrue(AppHost.screenText(info), AppHost.screenText(info).contains("[CR400AF]"));

        // the services: the departure station's board, and care booking as the trip is still to come
        RecyclerView services = detail.findViewById(R.id.container_train_services);
        assertTrue(TripFlow.waitFor(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 2
                && AppHost.screenText(services).contains("[北京南大屏]") && AppHost.screenText(services).contains("[重点旅客预约]"), 20000));
    }
}
