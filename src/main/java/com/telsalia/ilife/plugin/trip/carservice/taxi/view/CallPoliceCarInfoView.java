/*
 * Shows a vehicle description and a trip description in two text rows, which are inflated from a
 * layout; callers fill the rows through the two setters.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tmmp.plugin.carservice.R;

public class CallPoliceCarInfoView extends RelativeLayout {

    public TextView carInfo;
    public TextView tripInfo;

    public CallPoliceCarInfoView(Context context) {
        super(context);
        // Inflates the layout into this view itself and binds both rows. The setters dereference
        // these fields, and only this constructor assigns them.
        LayoutInflater.from(context).inflate(R.layout.view_call_police_car_info, this);
        carInfo = findViewById(R.id.car_info);
        tripInfo = findViewById(R.id.trip_info);
    }

    public CallPoliceCarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallPoliceCarInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CallPoliceCarInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Replaces the car row text. The view must come from the single-argument constructor, or the
     * field is not bound.
     */
    public void setCarInfo(String carInfo) {
        this.carInfo.setText(carInfo);
    }

    public void setTripInfo(String tripInfo) {
        this.tripInfo.setText(tripInfo);
    }
}
