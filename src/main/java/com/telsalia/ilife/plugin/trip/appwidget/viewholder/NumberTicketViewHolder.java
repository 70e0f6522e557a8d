/*
 * Extends the normal trip card with the first ticket's details, a boarding date and the train
 * type. setData runs the full parent bind first. Then, for a non-null trip, updateRidingView
 * builds up to three labels from the first ticket (passenger, carriage and seat, seat type) and
 * lays them into three slots. mSeats is cleared on every call, so it only ever holds the latest
 * ticket's labels.
 */
package com.telsalia.ilife.plugin.trip.appwidget.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.DateUtils;

public class NumberTicketViewHolder extends NormalViewHolder {

    public static final String TAG = "NumberTicketViewHolder";

    /**
     * Scratch list of the labels for the ticket being shown. It is rebuilt on each
     * updateRidingView call.
     */
    public List<String> mSeats = new ArrayList<>();
    public NumberTicketViewHolder(Context context, RemoteViews remoteViews) {
        super(context, remoteViews);
    }

    @Override
    public void setData(UserTripModel tripDetail) {
        super.setData(tripDetail);
        // The parent already returned early on null, but this method must return too, because
        // updateRidingView reads mTrainDetail without a null check.
        if (tripDetail == null) {
            return;
        }

        updateRidingView();
        // The boarding date is formatted from the trip's startTime. A missing train type shows as
        // an empty string.
        remoteViews.setTextViewText(R.id.tv_on_board_time, mContext.getString(R.string.trip_card_on_board_time, DateUtils.formartYYMMDD(tripDetail.startTime)));
        remoteViews.setTextViewText(R.id.tv_train_type, TextUtils.isEmpty(tripDetail.trainType) ? "" : tripDetail.trainType);

    }

    public void updateRidingView() {
        mSeats.clear();
        List<TripTicketEntity> ticketList = mTrainDetail.tripTicketEntityList;
        // Only the first ticket in the list is shown. Any others are ignored.
        if (ticketList != null && ticketList.size() > 0) {
            TripTicketEntity ticket = mTrainDetail.tripTicketEntityList.get(0);
            if (!TextUtils.isEmpty(ticket.passengerName)) {
                mSeats.add(ticket.passengerName);
            }
            // Carriage and seat together form one label. If only one of them is set, it gets its
            // own format. If neither is set, no label is added.
            if (!TextUtils.isEmpty(ticket.carriageNo) && !TextUtils.isEmpty(ticket.seatNo)) {
                mSeats.add(String.format(ResUtil.getPluginString(R.string.wifi_home_user_seat), ticket.carriageNo, ticket.seatNo));
            } else if (!TextUtils.isEmpty(ticket.carriageNo)) {
                mSeats.add(String.format(ResUtil.getPluginString(R.string.n_carriage), ticket.carriageNo));
            } else if (!TextUtils.isEmpty(ticket.seatNo)) {
                mSeats.add(String.format(ResUtil.getPluginString(R.string.m_seat), ticket.seatNo));
            }
            if (!TextUtils.isEmpty(ticket.seatType)) {
                mSeats.add(ticket.seatType);
            }

            // Three labels fill the slots in order. Two labels use slots 1 and 3, and the middle
            // slot is gone. For example, a passenger name plus a seat type with no carriage or
            // seat shows in slots 1 and 3. Zero or one label hides the whole container, so a lone
            // passenger name is not shown.
            if (mSeats.size() == 3) {
                remoteViews.setViewVisibility(R.id.ll_ticket_container, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_seat1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_seat2, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_seat3, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_seat1, mSeats.get(0));
                remoteViews.setTextViewText(R.id.tv_seat2, mSeats.get(1));
                remoteViews.setTextViewText(R.id.tv_seat3, mSeats.get(2));
            } else if (mSeats.size() == 2) {
                remoteViews.setViewVisibility(R.id.ll_ticket_container, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_seat1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.tv_seat2, View.GONE);
                remoteViews.setViewVisibility(R.id.tv_seat3, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_seat1, mSeats.get(0));
                remoteViews.setTextViewText(R.id.tv_seat3, mSeats.get(1));
            } else {
                remoteViews.setViewVisibility(R.id.ll_ticket_container, View.GONE);
            }
        } else {
            remoteViews.setViewVisibility(R.id.ll_ticket_container, View.GONE);
        }
    }


}
