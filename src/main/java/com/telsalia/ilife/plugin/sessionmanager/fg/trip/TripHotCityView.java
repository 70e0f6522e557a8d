/*
 * A tile for a popular destination city. init inflates the layout, caches the cover, rank badge
 * and name, and makes the name bold. bindData sets the cover drawable and the name, picks a badge
 * from the rank, and makes the whole tile open the Discover page for that city and log a click
 * event.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.EventLogger;
import unnamed.HotCityInfo;
import unnamed.Navigator;

public class TripHotCityView extends RelativeLayout {

    private ImageView coverImage;
    private ImageView rankIcon;
    private TextView cityNameText;

    public TripHotCityView(Context context) {
        super(context);
        init(context);
    }

    public TripHotCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TripHotCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TripHotCityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_trip_hot_city, this);

        coverImage = findViewById(R.id.iv_city_cover);
        rankIcon = findViewById(R.id.iv_city_rank);
        cityNameText = findViewById(R.id.tv_city_name);

        cityNameText.getPaint().setFakeBoldText(true);
    }

    public void bindData(final HotCityInfo cityInfo) {
        coverImage.setImageResource(cityInfo.coverResId);
        cityNameText.setText(cityInfo.cityName);

        // Ranks 1, 2 and 3 each get their own badge drawable. Any other value, such as 0 or 4,
        // makes the badge INVISIBLE, so it still keeps its space.
        switch (cityInfo.rank) {
            case 1:
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.trip_des_city_no1);
                break;

            case 2:
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.trip_des_city_no2);
                break;

            case 3:
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.trip_des_city_no3);
                break;

            default:
                rankIcon.setVisibility(View.INVISIBLE);
                break;
        }

        // The listener is set on the tile itself and replaces the previous one on each bind. It
        // first passes cityCode, under the key cityCode, to the Discover route and then logs the
        // c_click_service_81 event.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cityCode", cityInfo.cityCode);
                Navigator.getInstance().navigate(getContext(), bundle, "Discover");
                EventLogger.logEvent("c_click_service_81");
            }
        });
    }
}
