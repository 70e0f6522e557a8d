/*
 * A row showing one passenger ticket: name, carriage and seat, seat type, and passenger type. init
 * inflates the layout into this view and caches the four text views. bindData for a ticket fills
 * them and hides the empty ones. It also decides whether the row itself is shown and returns that
 * choice, so a caller can leave out rows with too little data.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import unnamed.ResHelper;

public class PassengerInfoView extends RelativeLayout {

    private TextView nameText;
    private TextView seatInfoText;
    private TextView seatTypeText;
    private TextView passengerTypeText;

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

    private void init(Context context){
        inflate(context, R.layout.layout_passenger_view, this);

        setGravity(Gravity.CENTER_VERTICAL);

        nameText = findViewById(R.id.tv_name);
        seatInfoText = findViewById(R.id.tv_seat_info);
        seatTypeText = findViewById(R.id.tv_seat_type);
        passengerTypeText = findViewById(R.id.tv_passenger_type);
    }

    public boolean bindData(UserTripModel model){
        return false;
    }

    /**
     * Three fields are counted: name, seat info and seat type. The row is visible and true is
     * returned only when at least two of them are present. For example, a name plus a seat type
     * gives 2 and the row shows; a name alone gives 1 and the row is hidden.
     */
    public boolean bindData(UserTripModel.TripTicketEntity tripTicketEntity){
        int fillCount = 0;

        if (!TextUtils.isEmpty(tripTicketEntity.passengerName)){
            fillCount++;
            nameText.setText(tripTicketEntity.passengerName);
            nameText.setVisibility(VISIBLE);
        }else{
            // An empty name is made INVISIBLE rather than GONE, so it still takes up its space
            // while the other empty fields collapse.
            nameText.setVisibility(View.INVISIBLE);
        }

        // Seat info needs both the carriage and the seat number; either one alone counts for
        // nothing. When both are present, they fill the n_carriage_m_seat format string in that
        // order.
        if (!TextUtils.isEmpty(tripTicketEntity.carriageNo) && !TextUtils.isEmpty(tripTicketEntity.seatNo)){
            fillCount++;
            seatInfoText.setText(String.format(ResHelper.getString(R.string.n_carriage_m_seat), tripTicketEntity.carriageNo, tripTicketEntity.seatNo));
            seatInfoText.setVisibility(VISIBLE);
        }else{
            seatInfoText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(tripTicketEntity.seatType)){
            fillCount++;
            seatTypeText.setText(tripTicketEntity.seatType);
            seatTypeText.setVisibility(VISIBLE);
        }else{
            seatTypeText.setVisibility(View.GONE);
        }

        // the passenger type is shown but does not count toward the filled fields
        if (!TextUtils.isEmpty(tripTicketEntity.passengerType)){
            passengerTypeText.setText(tripTicketEntity.passengerType);
            passengerTypeText.setVisibility(VISIBLE);
        }else{
            passengerTypeText.setVisibility(View.GONE);
        }

        // The visibility set here and the returned value use the same test, so they always agree.
        if (fillCount >= 2){
            setVisibility(View.VISIBLE);
        }else {
            setVisibility(View.GONE);
        }

        return fillCount >= 2;

    }

}
