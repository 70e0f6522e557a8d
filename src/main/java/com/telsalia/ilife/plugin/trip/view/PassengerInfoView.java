/*
 * Displays one passenger's name, seat, seat type and passenger type from a TripTicketEntity in an
 * inflated layout. bindData fills each TextView and hides the ones with no value. It shows the
 * whole view only when at least two of name, seat and seat type are present. Passenger type is
 * shown when present but is not counted.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;

/**
 * 乘客信息View
 */
public class PassengerInfoView extends RelativeLayout {
    public TextView name;
    public TextView seat;
    public TextView seatType;
    public TextView passengerType;

    public PassengerInfoView(Context context) {
        super(context);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PassengerInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this, so the four TextView fields are set before bindData can run.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.layout_passenger_view, this);
        name = findViewById(R.id.tv_name);
        seat = findViewById(R.id.tv_seat_info);
        seatType = findViewById(R.id.tv_seat_type);
        passengerType = findViewById(R.id.tv_passenger_type);
        //伪加粗
        passengerType.getPaint().setFakeBoldText(true);
        name.getPaint().setFakeBoldText(true);
    }


    /**
     * 根据乘客信息的数量，来更改控件的可见性
     */
    public boolean bindData(TripTicketEntity tripTicketEntity) {
        int count = 0;//乘客信息的数量
        if (!TextUtils.isEmpty(tripTicketEntity.passengerName)) {
            count++;
            name.setText(tripTicketEntity.passengerName);
            name.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the name's space in the layout, unlike the GONE used below.
            name.setVisibility(INVISIBLE);
        }
        // The seat counts once when either carriage or seat number is present. With a carriage
        // number, both go through the seat format string; otherwise the seat number is shown on
        // its own.
        if (!TextUtils.isEmpty(tripTicketEntity.carriageNo) || !TextUtils.isEmpty(tripTicketEntity.seatNo)) {
            count++;
            if (TextUtils.isEmpty(tripTicketEntity.carriageNo)) {
                seat.setText(tripTicketEntity.seatNo);
            } else {
                seat.setText(String.format(ResUtil.getPluginString(R.string.train_detail_seat), tripTicketEntity.carriageNo, tripTicketEntity.seatNo));
            }
            seat.setVisibility(VISIBLE);
        } else {
            seat.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(tripTicketEntity.seatType)) {
            count++;
            seatType.setText(tripTicketEntity.seatType);
            seatType.setVisibility(VISIBLE);
        } else {
            seatType.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(tripTicketEntity.passengerType)) {
            passengerType.setText(tripTicketEntity.passengerType);
            passengerType.setVisibility(VISIBLE);
        } else {
            passengerType.setVisibility(GONE);
        }

        // Example: name and seat type only gives a count of 2, so the view is shown with the seat
        // row gone. A name alone gives 1, so the whole view is hidden and false is returned.
        if (count >= 2) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        return count >= 2;
    }
}
