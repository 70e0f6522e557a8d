package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.trip.tripcard.AbsTripCardView;

import java.util.List;

public class TripCardAddTripView extends AbsTripCardView {
    public TripCardAddTripView(@NonNull Context context) {
        this(context, null);
    }

    public TripCardAddTripView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TripCardAddTripView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView() {
        // With attachToRoot true, the layout is added as a child of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_trip_card_view4, this, true);
    }

    @Override
    public void setData(List<UserTripModel> tripCards, UserTripModel train) {

    }
}
