/*
 * A date row with the destination city. init inflates the layout and caches its views. bindData
 * always sets the date and day, and when the city has a code it also shows the city's name,
 * weather and detail button; all three open the Discover page for that city.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.Navigator;
import unnamed.TripDestinationInfo;

public class TripDestinationCityView extends RelativeLayout {

    private TextView dateText;
    private TextView dayText;
    private TextView cityNameText;
    private TextView weatherText;
    private ImageView cityDetailButton;


    public TripDestinationCityView(Context context) {
        super(context);
        init(context);
    }

    public TripDestinationCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TripDestinationCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TripDestinationCityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_trip_date, this);

        setBackgroundColor(Color.parseColor("#fff0f1f4"));

        dateText = findViewById(R.id.tv_date);
        dayText = findViewById(R.id.tv_day);
        cityNameText = findViewById(R.id.tv_city_name);
        weatherText = findViewById(R.id.tv_weather);
        cityDetailButton = findViewById(R.id.btn_city_detail);
    }

    public void bindData(final TripDestinationInfo.CityDetail cityInfo) {
        dateText.setText(cityInfo.date);
        dayText.setText(cityInfo.day);

        // Without a city code there is nothing to open, so the name, weather and button are all
        // made INVISIBLE. They keep their space, which keeps the date row's layout.
        if (TextUtils.isEmpty(cityInfo.cityCode)) {
            cityNameText.setVisibility(View.INVISIBLE);
            weatherText.setVisibility(View.INVISIBLE);
            cityDetailButton.setVisibility(View.INVISIBLE);
        } else {
            cityDetailButton.setVisibility(VISIBLE);

            // With a code, the name and the weather are each shown only when non-empty and are
            // GONE otherwise, while the detail button is always visible. For example, a code with
            // no weather shows only the name and the button.
            if (!TextUtils.isEmpty(cityInfo.cityName)) {
                cityNameText.setText(cityInfo.cityName);
                cityNameText.setVisibility(VISIBLE);
            } else {
                cityNameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(cityInfo.weather)) {
                weatherText.setText(cityInfo.weather);
                weatherText.setVisibility(VISIBLE);
            } else {
                weatherText.setVisibility(View.GONE);
            }

            // One listener is shared by the three views. It puts cityCode into a Bundle under the
            // key cityCode and asks Navigator to open the Discover route with it. Because cityInfo
            // is final, the listener keeps the code it was bound with.
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cityCode", cityInfo.cityCode);
                    Navigator.getInstance().navigate(getContext(), bundle, "Discover");
                }
            };

            cityNameText.setOnClickListener(clickListener);
            weatherText.setOnClickListener(clickListener);
            cityDetailButton.setOnClickListener(clickListener);
        }
    }

}
