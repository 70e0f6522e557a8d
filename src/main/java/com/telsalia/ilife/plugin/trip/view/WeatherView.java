/*
 * Shows one day's weather for one city: init inflates the layout and finds its text and icon
 * views, and bindData fills them from a WeatherItem. WeatherLayout uses one instance for each
 * station.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.weather.WeatherItem;
import com.telsalia.ilife.plugin.trip.R;

import pelmelix.common.utils.DateUtils;

/**
 * 行程的单日天气view
 *
 */

public class WeatherView extends RelativeLayout {
    public TextView airCondition;
    public TextView city;
    public TextView date;
    public TextView temperature;
    public ImageView weatherIndicator;
    public TextView weatherDesc;
    public TextView wearAdvice;

    public WeatherView(Context context) {
        super(context);
        init(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_weather_view, this);


        city = findViewById(R.id.tv_city);
        // Uses fake bold on the paint, so the city name looks bold without needing a bold
        // typeface.
        city.getPaint().setFakeBoldText(true);
        date = findViewById(R.id.tv_date);
        weatherDesc = findViewById(R.id.tv_weather_desc);
        weatherIndicator = findViewById(R.id.indicator_weather);
        temperature = findViewById(R.id.tv_temperature);
        airCondition = findViewById(R.id.tv_air_condition);
        wearAdvice = findViewById(R.id.tv_wear_advice);
    }

    /**
     * weatherItem must not be null, because its getters are called without a check; date2 is
     * handed to DateUtils.formatMMDDE for formatting.
     */
    public void bindData(String cityName, long date2, WeatherItem weatherItem) {


        city.setText(cityName);

        date.setText(DateUtils.formatMMDDE(date2));
        // An empty image URL skips loading, so a reused view keeps the icon from its previous
        // bind.
        if (!TextUtils.isEmpty(weatherItem.getWeatherImg())) {
            ImageLoader.with(getContext()).load(weatherItem.getWeatherImg()).show(weatherIndicator);
        }
        weatherDesc.setText(weatherItem.getWeather());
        temperature.setText(weatherItem.getTemperature());
        // If the air quality is null or PM2.5 is -1, the text shows "--"; otherwise the two are
        // joined with a space, so a quality of "Good" with PM2.5 35 shows "Good 35".
        if (weatherItem.getAirQuality() == null || weatherItem.getPm25() == -1) {
            airCondition.setText("--");
        } else {
            airCondition.setText(weatherItem.getAirQuality() + " " + weatherItem.getPm25());
        }
        wearAdvice.setText(weatherItem.getDressTips());


    }

}
