/*
 * Holds the widget layout shown when there is no trip. The card shows no trip data, so setData
 * does nothing. initClick binds the four entry slots once, from the superclass constructor, to
 * fixed service codes with empty trip ids. Nothing later rebinds them.
 */
package com.telsalia.ilife.plugin.trip.appwidget.viewholder;

import android.content.Context;
import android.widget.RemoteViews;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.appwidget.entities.EntryInfo;

public class NoTripViewHolder extends AbsTripViewHolder {

    public NoTripViewHolder(Context context, RemoteViews remoteViews) {
        super(context, remoteViews);

    }

    @Override
    public void setData(UserTripModel tripDetail) {

    }



    @Override
    public void initClick() {
        addClickListener(R.id.fl_trip_entry1, new EntryInfo(EntryInfo.SERVICE_NO_TRIP_FOOD, "", ""));
        addClickListener(R.id.fl_trip_entry2, new EntryInfo(EntryInfo.SERVICE_NO_TRIP_TAXI, "", ""));
        // Unlike the first two entries, the third and fourth carry fixed URL strings in their
        // EntryInfo.
        addClickListener(R.id.fl_trip_entry3, new EntryInfo(EntryInfo.SERVICE_NO_TRIP_TIME_TABLE,  "crgt://ccrgt.com/trip/traintime?needlogin=true&page_type=time_table","" ));
        addClickListener(R.id.fl_trip_entry4, new EntryInfo(EntryInfo.SERVICE_NO_TRIP_BIG_SCREEN,  "crgt://ccrgt.com/action/jump?page=crgt://ccrgt.com/trip/bigscreen&provider={crgt://ccrgt.com/trip/data/location,crgt://ccrgt.com/trip/data/travelid}","" ));
    }



}
