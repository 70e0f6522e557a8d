/*
 * A card for one train trip. init inflates the card layout, caches its views and sets fonts, and
 * bindData then fills the card from a model. The UserTripModel overload sets the train number,
 * stations, times, duration and a status line. It also adds one passenger row for each ticket with
 * enough data, a cross-day marker, and up to three action buttons whose taps reach the
 * OnTripActionListener with the trip and the action type. The UserAllTripInfoEntity.UserTrip
 * overload sets only the header fields and the check-in text. Taps on the more button go to the
 * listener given to setBtnOnClickListener.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;
import com.telsalia.ilife.protocol.trip.response.TravelGetActionResponse;

import java.util.Arrays;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.FontUtils;
import unnamed.Logger;
import unnamed.ResHelper;
import unnamed.TimeUtils;
import unnamed.TripUtils;

public class TripCardView extends RelativeLayout implements View.OnClickListener {

    private TextView trainNoText;
    private TextView checkInWindowText;

    private TextView startStationText;
    private TextView endStationText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView durationText;

    private ViewGroup ticketInfoContainer;

    private ImageView moreButton;
    private TextView foodButton;
    private TextView pickStationButton;
    private TextView shareButton;

    private TextView crossDayText;

    private View.OnClickListener btnClickListener;

    private OnTripActionListener callback;

    public TripCardView(Context context) {
        super(context);
        init(context);
    }

    public TripCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TripCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TripCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.item_trip_card, this);

        setBackgroundResource(R.drawable.bg_trip_card);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        trainNoText = findViewById(R.id.tv_train_no);
        checkInWindowText = findViewById(R.id.tv_check_in_window);

        startStationText = findViewById(R.id.tv_start_station);
        endStationText = findViewById(R.id.tv_end_station);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeText = findViewById(R.id.tv_end_time);
        durationText = findViewById(R.id.tv_duration);

        ticketInfoContainer = findViewById(R.id.container_ticket_info);

        foodButton = findViewById(R.id.btn_food);
        moreButton = findViewById(R.id.btn_more);
        pickStationButton = findViewById(R.id.btn_pick_station);
        shareButton = findViewById(R.id.btn_share_trip);

        crossDayText = findViewById(R.id.tv_plus);

        // Only the more button is wired here; the three action buttons get their listeners in
        // bindData.
        moreButton.setOnClickListener(this);

        startTimeText.setTypeface(FontUtils.getRegularTypeface(context));
        endTimeText.setTypeface(FontUtils.getRegularTypeface(context));
        trainNoText.setTypeface(FontUtils.getMediumTypeface(context));

        foodButton.getPaint().setFakeBoldText(true);
        pickStationButton.getPaint().setFakeBoldText(true);
        shareButton.getPaint().setFakeBoldText(true);
    }

    public void setCallback(OnTripActionListener callback){
        this.callback = callback;
    }

    /**
     * The divider is 1 pixel tall, not 1 dp, so it stays one pixel thin on any screen density.
     */
    private View addDivider(ViewGroup container){
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#ffe8e8e8"));
        container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        return divider;
    }

    /**
     * Rebinds the card from a stored trip. Text fields are overwritten and the passenger rows are
     * rebuilt, so the same view can be bound to another trip.
     */
    public void bindData(final UserTripModel tripModel) {
        Logger.d("tag_trip", tripModel.toString());
        trainNoText.setText(tripModel.trainNumber);

        startStationText.setText(tripModel.startStation);
        endStationText.setText(tripModel.endStation);

        startTimeText.setText(TimeUtils.formartHHmm(tripModel.startTime));
        endTimeText.setText(TimeUtils.formartHHmm(tripModel.endTime));
        // The duration is the end timestamp minus the start timestamp, formatted by
        // TimeUtils.remainTime and placed into the main_train_list_remain_time2 string.
        durationText.setText(String.format(ResHelper.getAppContext().getString(R.string.main_train_list_remain_time2), 
                TimeUtils.remainTime(tripModel.endTime - tripModel.startTime)));

        // The status line uses the first case that matches, in this order: the stop title,
        // travelling, finished, the wicket text, then a countdown before departure. When no case
        // matches, the text from the previous bind stays.
        if (tripModel.isStop()) {
            checkInWindowText.setText(tripModel.getStopTitle());
        } else if (TripUtils.isTravelling(tripModel)) {
            checkInWindowText.setText(ResHelper.getString(R.string.travelling));
            checkInWindowText.setOnClickListener(null);
        } else if (TripUtils.isFinished(tripModel)) {
            checkInWindowText.setText(ResHelper.getString(R.string.trip_finish));
            checkInWindowText.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(tripModel.wicket)) {
            checkInWindowText.setText(tripModel.wicket);
        } else if (TripUtils.isBeforeDeparture(tripModel)) {
            long days = TripUtils.daysUntilDeparture(tripModel);
            // One day or more shows the after_n_day_leave text with the day count, for example 3.
            // Anything below 1 shows the soon_leave text instead.
            if (days >= 1) {
                checkInWindowText.setText(ResHelper.getAppContext().getString(R.string.after_n_day_leave, days));
            } else {
                checkInWindowText.setText(ResHelper.getString(R.string.soon_leave));
            }
            checkInWindowText.setOnClickListener(null);
        }

        // Rows from an earlier bind are removed before new ones are added, so rebinding does not
        // stack passengers.
        ticketInfoContainer.removeAllViews();
        
        if (tripModel.tickets != null && tripModel.tickets.size() > 0){
            LayoutInflater inflater = LayoutInflater.from(getContext());

            boolean hasPassenger = false;
            for(int i=0;i<tripModel.tickets.size();i++){
                // Each ticket gets a fresh row inflated without a parent. The root view is cast to
                // PassengerInfoView, so item_passenger_view must have that class as its root.
                PassengerInfoView passengerInfoView = (PassengerInfoView) inflater.inflate(R.layout.item_passenger_view, null, false);
                passengerInfoView.setGravity(Gravity.CENTER_VERTICAL);

                // PassengerInfoView.bindData returns false for a ticket with fewer than two filled
                // fields, and such rows are never added. For example, three tickets with one
                // sparse ticket give two rows, each followed by a divider.
                boolean fill = passengerInfoView.bindData(tripModel.tickets.get(i));
                hasPassenger |= fill;

                if(fill){
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50.0F));
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    ticketInfoContainer.addView(passengerInfoView, lp);

                    addDivider(ticketInfoContainer);
                }
            }

            // The container is shown only if at least one row was added. A list made up only of
            // sparse tickets hides it, just as an empty list does.
            ticketInfoContainer.setVisibility(hasPassenger ? View.VISIBLE : View.GONE);
        }else{
            ticketInfoContainer.setVisibility(View.GONE);
        }

        // When TimeUtils.crossDays returns more than zero, the marker shows that count in the
        // main_train_list_cross_day text. Otherwise the marker is made INVISIBLE, so it keeps its
        // space.
        long crossDays = TimeUtils.crossDays(tripModel.endTime, tripModel.startTime);

        if (crossDays > 0L) {
            crossDayText.setVisibility(VISIBLE);
            crossDayText.setText(String.format(ResHelper.getAppContext().getString(R.string.main_train_list_cross_day), crossDays));
        } else {
            crossDayText.setVisibility(INVISIBLE);
        }

        // Actions fill the buttons by index in a fixed order: food, pick-station, share. Each
        // button shows the action's serverName and reports its type. Actions past the third are
        // ignored; for example, five actions fill all three buttons, and two actions fill two and
        // hide share.
        if (!TripUtils.isEmpty(tripModel.actions)) {
            List<TextView> btnList = Arrays.asList(foodButton, pickStationButton, shareButton);

            int i = 0;
            for_loop:
            for (; i < tripModel.actions.size(); i++) {
                if (i >= btnList.size()){
                    break for_loop;
                }

                // These final locals let each click listener capture its own action together with
                // the bound trip.
                final TravelGetActionResponse.ActionInfo actionInfo = tripModel.actions.get(i);
                final TextView targetView = btnList.get(i);

                targetView.setVisibility(View.VISIBLE);
                targetView.setText(actionInfo.serverName);

                targetView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onAction(tripModel, actionInfo.type);
                        }
                    }
                });
            }

            // After the loop, i equals the number of buttons that were filled, so every button
            // from that index on is hidden.
            while(i < btnList.size()) {
                btnList.get(i).setVisibility(View.GONE);
                i++;
            }

        } else {
            shareButton.setVisibility(View.GONE);
            pickStationButton.setVisibility(View.GONE);
            foodButton.setVisibility(View.GONE);
        }
    }

    public void setBtnOnClickListener(OnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Fills only the train number, stations, times, duration and the check-in text from wicket.
     * Passenger rows, the cross-day marker and the action buttons keep whatever an earlier bind
     * left.
     */
    public void bindData(final UserAllTripInfoEntity.UserTrip userTrip) {
        Logger.d("tag_trip", userTrip.toString());
        trainNoText.setText(userTrip.trainNumber);

        startStationText.setText(userTrip.startName);
        endStationText.setText(userTrip.arriveName);

        startTimeText.setText(TimeUtils.formartHHmm(userTrip.timestampStart));
        endTimeText.setText(TimeUtils.formartHHmm(userTrip.timestampEnd));
        durationText.setText(String.format(ResHelper.getAppContext().getString(R.string.main_train_list_remain_time2), 
                TimeUtils.remainTime(userTrip.timestampEnd - userTrip.timestampStart)));

        checkInWindowText.setText(userTrip.wicket);


    }

    /**
     * This handles only the more button, which init registered. The click is passed straight to
     * btnClickListener, so setBtnOnClickListener has to have been called first.
     */
    @Override
    public void onClick(View v) {
        btnClickListener.onClick(v);
    }

    /**
     * Receives the bound trip and the type string of the action that was tapped.
     */
    public interface OnTripActionListener{
        void onAction(UserTripModel tripModel, String type);
    }
}
