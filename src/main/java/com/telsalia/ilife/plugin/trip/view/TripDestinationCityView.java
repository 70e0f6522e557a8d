/*
 * Shows a date header row with the formatted date and weekday, plus the city name and weather only
 * when the item has a city code. bindData fills the views that init looked up from the inflated
 * layout.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TripListItem;

public class TripDestinationCityView extends RelativeLayout {

    public TextView mDate;
    public TextView mDay;
    public TextView mCity;
    public TextView mWeather;

    public TripDestinationCityView(Context context) {
        super(context);
        init(context);
    }

    public TripDestinationCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TripDestinationCityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_trip_date, this);
        setBackgroundColor(Color.parseColor("#fff0f1f4"));
        mDate = findViewById(R.id.tv_date);
        mDay = findViewById(R.id.tv_day);
        mCity = findViewById(R.id.tv_city_name);
        mWeather = findViewById(R.id.tv_weather);
    }

    /**
     * data must not be null. Without a city code, both city and weather become INVISIBLE and keep
     * their space. With a code, each field that is empty becomes GONE, and each filled field
     * becomes VISIBLE. That reset matters when the view is rebound with different data.
     */
    public void bindData(TripListItem.DateItem data) {
        mDate.setText(data.formatDate);
        mDay.setText(data.week);
        if (TextUtils.isEmpty(data.cityCode)) {
            mCity.setVisibility(View.INVISIBLE);
            mWeather.setVisibility(View.INVISIBLE);
        } else {
            if (!TextUtils.isEmpty(data.cityName)) {
                mCity.setText(data.cityName);
                mCity.setVisibility(View.VISIBLE);
            } else {
                mCity.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.weather)) {
                mWeather.setText(data.weather);
                mWeather.setVisibility(View.VISIBLE);
            } else {
                mWeather.setVisibility(View.GONE);
            }
        }
    }
}
