/*
 * A header for the trip screen that switches among three display states and fills a summary of
 * distance, time and trip count. init inflates the layout into this vertical LinearLayout and
 * caches every view. Each of showNoTripView, showNoOngoingTripView and showHasOngoingTripView sets
 * the visibility of the summary block, add-trip button, background image, title and tip, so a
 * caller picks a state by calling one of them. bindDataTripSummary writes the three numbers, and
 * setAddTripBtnClickListener forwards taps on the add-trip button.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.DensityUtils;
import unnamed.FontUtils;
import unnamed.TripSummaryInfo;

public class LoginHeaderView extends LinearLayout{

    private TextView timeText;
    private TextView distanceText;
    private TextView countText;

    private ImageView bgImage;

    private TextView titleText;
    private View tipView;
    private View btnAddTrip;
    private View layoutTripSummary;

    private ImageView distanceIcon;
    private ImageView timeIcon;
    private ImageView countIcon;

    public LoginHeaderView(Context context) {
        super(context);
        init(context);
    }

    public LoginHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoginHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every field is assigned here, so this must run before any other method. The findViewById
     * calls only find views once the inflate below has attached the layout to this view.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#ffffff"));

        LayoutInflater.from(context).inflate(R.layout.view_trip_header_login, this);

        layoutTripSummary = findViewById(R.id.layout_trip_summary);

        // The three summary items share one sub-layout with the same icon, title and content IDs.
        // Each lookup is therefore scoped to its own item container; a lookup from this view would
        // return the first match for all three.
        View itemTripDistance = findViewById(R.id.item_trip_distance);
        distanceIcon = itemTripDistance.findViewById(R.id.icon);
        distanceIcon.setImageResource(R.drawable.ic_trip_distance);
        TextView distanceTitle = itemTripDistance.findViewById(R.id.title_item_summary);
        distanceTitle.setText(R.string.trip_distance);
        distanceText = itemTripDistance.findViewById(R.id.content_item_summary);

        View itemTripTime = findViewById(R.id.item_trip_time);
        timeIcon = itemTripTime.findViewById(R.id.icon);
        timeIcon.setImageResource(R.drawable.ic_trip_time);
        TextView timeTitle = itemTripTime.findViewById(R.id.title_item_summary);
        timeTitle.setText(R.string.trip_time);
        timeText = itemTripTime.findViewById(R.id.content_item_summary);

        View itemTripCount = findViewById(R.id.item_trip_count);
        countIcon = itemTripCount.findViewById(R.id.icon);
        countIcon.setImageResource(R.drawable.ic_trip_count);
        TextView countTitle = itemTripCount.findViewById(R.id.title_item_summary);
        countTitle.setText(R.string.trip_count);
        countText = itemTripCount.findViewById(R.id.content_item_summary);

        btnAddTrip = findViewById(R.id.btn_add_trip);
        bgImage = findViewById(R.id.bg);
        tipView = findViewById(R.id.tip);

        titleText = findViewById(R.id.title);

        titleText.getPaint().setFakeBoldText(true);

        // Only the three numeric content texts get the regular typeface from FontUtils; the titles
        // keep the one the layout gives them.
        distanceText.setTypeface(FontUtils.getRegularTypeface(context));
        timeText.setTypeface(FontUtils.getRegularTypeface(context));
        countText.setTypeface(FontUtils.getRegularTypeface(context));
    }

    /**
     * No trips at all: hides the summary, shows the add-trip button and uses the no-trip
     * background. The tip's bottom padding is reset to zero, undoing the 20 dp that
     * showNoOngoingTripView may have set.
     */
    public void showNoTripView() {
        layoutTripSummary.setVisibility(View.GONE);
        btnAddTrip.setVisibility(View.VISIBLE);

        bgImage.setVisibility(View.VISIBLE);
        bgImage.setImageResource(R.drawable.bg_login_no_trip);
        titleText.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setPadding(0, 0, 0, 0);
    }

    /**
     * Trips exist but none is in progress: the summary is shown and the add button hidden. The tip
     * gets 20 dp of bottom padding, converted to pixels by DensityUtils.
     */
    public void showNoOngoingTripView() {
        layoutTripSummary.setVisibility(View.VISIBLE);
        btnAddTrip.setVisibility(View.GONE);

        bgImage.setVisibility(View.VISIBLE);
        bgImage.setImageResource(R.drawable.bg_trip_header_login);
        titleText.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setPadding(0, 0, 0, DensityUtils.dp2px(20.0F));
    }

    /**
     * An ongoing trip: only the summary stays visible. bgImage keeps whichever drawable the last
     * state set, since only its visibility changes here.
     */
    public void showHasOngoingTripView() {
        layoutTripSummary.setVisibility(View.VISIBLE);
        btnAddTrip.setVisibility(View.GONE);

        bgImage.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
    }

    /**
     * Distance and duration are cast to long, which truncates any fraction; for example, 12.9
     * shows as 12. The count is printed as it is, and no units are added here.
     */
    public void bindDataTripSummary(TripSummaryInfo tripSummaryInfo) {
        distanceText.setText(String.valueOf((long)tripSummaryInfo.distance));
        timeText.setText(String.valueOf((long)tripSummaryInfo.duration));
        countText.setText(String.valueOf(tripSummaryInfo.count));
    }

    /**
     * The listener is wrapped, so passing null still installs a click handler, one that does
     * nothing when tapped.
     */
    public void setAddTripBtnClickListener(final OnClickListener listener) {
        btnAddTrip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

}
