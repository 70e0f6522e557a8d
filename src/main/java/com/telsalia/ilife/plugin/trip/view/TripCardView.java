/*
 * A train-trip card that inflates its own layout, fills its text views from either of two trip
 * models and turns the trip's actions into up to three buttons. Every constructor runs init, which
 * inflates the layout, caches the child views and sets fonts, so a card is ready for bindData as
 * soon as it is built. bindData can be called again on the same card: it clears and rebuilds the
 * passenger rows and rewires the action buttons. Action button taps go to the Callback given to
 * setCallback, with the trip model and the action's type and url, while taps on the more button
 * are passed on to the listener given to setBtnOnClickListener.
 */
package com.telsalia.ilife.plugin.trip.view;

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

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.protocol.trip.response.TravelGetActionResponse;

import java.util.Arrays;
import java.util.List;

import pelmelix.common.utils.DateUtils;

import unnamed.DisplayUtils;
import unnamed.FontUtils;
import unnamed.ResourceFormatter;
import unnamed.TripStatusUtils;

public class TripCardView extends RelativeLayout implements View.OnClickListener {

    private TextView trainNoView;
    private TextView checkInWindowView;
    private TextView startStationView;
    private TextView endStationView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView durationView;
    private ViewGroup ticketContainer;
    private TextView foodButton;
    private TextView pickStationButton;
    private TextView shareButton;
    private ImageView moreButton;
    /**
     * The action button listeners read this field when a tap happens, not when bindData runs, so a
     * callback set after binding still receives the taps.
     */
    private Callback callback;
    /**
     * Receives taps on the more button only, passed on from onClick.
     */
    private View.OnClickListener btnClickListener;
    private TextView plusView;
    private View updateFrame;
    private View wifiView;

    public interface Callback {
        void onTripAction(UserTripModel tripModel, String type, String url);
    }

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
    /**
     * inflate attaches the layout's children directly to this RelativeLayout, so the findViewById
     * calls below search inside this card. The match-parent width and wrap-content height apply
     * unless a parent adds the card with its own params.
     */
    private void init(Context context) {
        inflate(context,R.layout.item_trip_card,this);
        setBackgroundResource(R.drawable.bg_trip_card);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        trainNoView = (TextView) findViewById(R.id.tv_train_no);
        checkInWindowView = (TextView) findViewById(R.id.tv_check_in_window);
        startStationView = (TextView) findViewById(R.id.tv_start_station);
        endStationView = (TextView) findViewById(R.id.tv_end_station);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        durationView = (TextView) findViewById(R.id.tv_duration);
        ticketContainer = (ViewGroup) findViewById(R.id.container_ticket_info);
        foodButton = (TextView) findViewById(R.id.btn_food);
        moreButton = (ImageView)findViewById(R.id.btn_more);
        pickStationButton = (TextView) findViewById(R.id.btn_pick_station);
        shareButton = (TextView) findViewById(R.id.btn_share_trip);
        updateFrame = findViewById(R.id.fr_update);
        wifiView = findViewById(R.id.text_wifi);
        plusView = (TextView) findViewById(R.id.tv_plus);
        moreButton.setOnClickListener(this);
        //Typeface
        startTimeView.setTypeface(FontUtils.getTimeTypeface(context));
        endTimeView.setTypeface(FontUtils.getTimeTypeface(context));
        trainNoView.setTypeface(FontUtils.getTrainNoTypeface(context));
        // Fake bold makes the paint draw the glyphs heavier without switching to a bold typeface.
        foodButton.getPaint().setFakeBoldText(true);    //fake bold
        pickStationButton.getPaint().setFakeBoldText(true);
        shareButton.getPaint().setFakeBoldText(true);
    }
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The line is 1 pixel high, not 1 dp, and spans the full width. It uses LinearLayout params,
     * like the passenger rows added to the same container.
     */
    private View addDivider(ViewGroup viewGroup) {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#ffe8e8e8"));
        viewGroup.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        return view;
    }


    public void bindData(final UserTripModel tripModel) {
        startStationView.setText(tripModel.startStation);
        endStationView.setText(tripModel.endStation);
        startTimeView.setText(DateUtils.formartHHmm(tripModel.startTime));

        endTimeView.setText(DateUtils.formartHHmm(tripModel.endTime));
        // The duration is endTime minus startTime in milliseconds, formatted by remainTime and
        // placed into the string resource. For example, 08:00 to 10:30 gives 9,000,000 ms.
        durationView.setText(String.format(ResourceFormatter.getAppContext().getString(R.string.main_train_list_remain_time2),
                DateUtils.remainTime(tripModel.endTime - tripModel.startTime)));
        // The first matching case wins, in this order: stopped, travelling, finished, known
        // wicket, leaving soon. A stopped trip shows its stop title even when a wicket is set. If
        // no case matches, the check-in text keeps whatever it showed before.
        if (tripModel.isStop()) {
            checkInWindowView.setText(tripModel.getStopTitle());
        } else if (TripStatusUtils.isTravelling(tripModel)) {
            checkInWindowView.setText(ResourceFormatter.getString(R.string.travelling));
            checkInWindowView.setOnClickListener(null);
        } else if (TripStatusUtils.isFinished(tripModel)) {
            checkInWindowView.setText(ResourceFormatter.getString(R.string.trip_finish));
            checkInWindowView.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(tripModel.wicket)) {
            checkInWindowView.setText(tripModel.wicket);
        } else if (TripStatusUtils.isLeaveSoon(tripModel)) {
            // A result of 1 or more is put into the "after n days" string, for example 2 gives
            // that string with 2. A result of 0 or less shows the plain "soon" text.
            long afterDay = TripStatusUtils.daysUntilLeave(tripModel);
            if (afterDay >= 1) {
                checkInWindowView.setText(
                        ResourceFormatter.getAppContext().getString(R.string.after_n_day_leave, afterDay));
            } else {
                checkInWindowView.setText(ResourceFormatter.getString(R.string.soon_leave));
            }
            checkInWindowView.setOnClickListener(null);
        }
        // The same isTrainUpdated flag also chooses between the display train number and the plain
        // number below.
        updateFrame.setVisibility(tripModel.isTrainUpdated() ? View.VISIBLE : View.GONE);
        if (tripModel.isWifiTrain()) {
            wifiView.setVisibility(View.VISIBLE);
        } else {
            wifiView.setVisibility(View.GONE);
        }
        trainNoView.setText(tripModel.trainNumber);
        if (tripModel.isTrainUpdated()) {
            trainNoView.setText(tripModel.getDisplayTrainNumber());
        } else {
            trainNoView.setText(tripModel.trainNumber);
        }


        // The container is cleared first so that binding the same card again does not stack a
        // second set of passenger rows.
        ticketContainer.removeAllViews();
        if (tripModel.passengers != null && tripModel.passengers.size() > 0) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            boolean hasChild = false;
            for (int i = 0; i < tripModel.passengers.size(); i++) {
                // The row is inflated with no parent, so the layout params passed to addView below
                // are the ones it gets.
                PassengerInfoView passengerView = (PassengerInfoView) inflater.inflate(R.layout.item_passenger_view,
                        null, false);
                passengerView.setGravity(Gravity.CENTER_VERTICAL);
                // Rows whose bindData returns false are dropped. hasChild is ORed over all rows,
                // so the container is shown if at least one row bound. For example, 3 passengers
                // with 2 successes give 2 rows, 2 dividers and a visible container.
                boolean success = passengerView.bindData(tripModel.passengers.get(i));
                hasChild |= success;
                if (success) {
                    // Each row is 50 dp high, converted to pixels for this screen.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50.0F));
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    ticketContainer.addView(passengerView, layoutParams);
                    // A divider follows every added row, including the last one.
                    addDivider(ticketContainer);
                }
            }
            ticketContainer.setVisibility(hasChild ? View.VISIBLE : View.GONE);
        } else {
            ticketContainer.setVisibility(View.GONE);
        }
        // The count comes from DateUtils.crossDays with the end time first. Any positive result is
        // formatted into the cross-day label.
        long crossDays = DateUtils.crossDays(tripModel.endTime, tripModel.startTime);
        if (crossDays > 0) {
            plusView.setVisibility(VISIBLE);
            plusView.setText(String.format(ResourceFormatter.getAppContext().getString(R.string.main_train_list_cross_day), crossDays));
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the surrounding views do not
            // shift between cards.
            plusView.setVisibility(INVISIBLE);
        }

        // One button per action, the remaining buttons are hidden.
        if (!TripStatusUtils.isEmpty(tripModel.actions)) {
            // Action i goes to button i in this fixed order: food, pick station, share. For
            // example, 2 actions fill food and pick station and hide share, and with 5 actions
            // only the first 3 are shown.
            List<TextView> btns = Arrays.asList(foodButton, pickStationButton, shareButton);
            int i = 0;
            for (; i < tripModel.actions.size() && i < btns.size(); i++) {
                // Declared final so the anonymous listener captures this iteration's action, not
                // the last one.
                final TravelGetActionResponse.ActionInfo actionInfo = tripModel.actions.get(i);
                TextView button = btns.get(i);
                button.setVisibility(VISIBLE);
                button.setText(actionInfo.serverName);
                // A new listener is set on each bind, replacing the one from the previous trip.
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (callback != null) {
                            callback.onTripAction(tripModel, actionInfo.type, actionInfo.url);
                        }
                    }
                });
            }
            // i continues from where the first loop stopped, so only the buttons without an action
            // are hidden.
            for (; i < btns.size(); i++) {
                btns.get(i).setVisibility(GONE);
            }
        } else {
            // With no actions, all three buttons are hidden.
            shareButton.setVisibility(GONE);
            pickStationButton.setVisibility(GONE);
            foodButton.setVisibility(GONE);
        }
    }

    public void setBtnOnClickListener(View.OnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Fills only the train number, stations, times, duration and wicket. The passenger rows,
     * buttons, cross-day label and status frames keep their current state.
     */
    public void bindData(final UserAllTripInfoEntity.UserTrip tripModel) {
        trainNoView.setText(tripModel.trainNumber);
        startStationView.setText(tripModel.startName);
        endStationView.setText(tripModel.arriveName);
        startTimeView.setText(DateUtils.formartHHmm(tripModel.timestampStart));
        endTimeView.setText(DateUtils.formartHHmm(tripModel.timestampEnd));
        durationView.setText(String.format(ResourceFormatter.getAppContext().getString(R.string.main_train_list_remain_time2),
                DateUtils.remainTime(tripModel.timestampEnd - tripModel.timestampStart)));
        checkInWindowView.setText(tripModel.wicket);
    }

    /**
     * Only the more button has this listener (set in init), so every call comes from it and is
     * passed straight to btnClickListener.
     */
    @Override
    public void onClick(View v) {
        btnClickListener.onClick(v);
    }
}
