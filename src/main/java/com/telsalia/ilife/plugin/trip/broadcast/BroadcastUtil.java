/*
 * Builds and sends in-app broadcasts about trip changes: add, delete, update, a bare update
 * notice, and a return from the scan history page. Each public sender creates an Intent with one
 * of the action strings below, fills its extras, and passes it to sendAppBroadcast.
 * sendAppBroadcast limits delivery to this app's own package. addTrip is the shared step that
 * copies a UserTripModel into extras, so receivers must read the same key strings used here.
 */
package com.telsalia.ilife.plugin.trip.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.ArrayList;

public class BroadcastUtil {

    /**
     * Extra key for the trip's ticket list; addTrip sets it only when the list is non-empty, so a
     * receiver finds no value under this key when there are no tickets.
     */
    public static final String TICKET_LIST = "ticket_list";

    public static final String ACTION_ADD_TRIP = "com.trip.add";
    public static final String ACTION_DEL_TRIP = "com.trip.del";
    public static final String ACTION_UPDATE_TRIP = "com.trip.update";
    public static final String ACTION_UPDATE_NOTIFY = "com.trip.update.notify";
    public static final String RETURN_FROM_HISTORY = "com.trip.history";

    public static final String ADD_TRIP_FROM = "from";

    public static final String ADD_TRIP_TRAVEL_ID = "travelId";
    public static final String ADD_TRIP_NUMBER = "train_number";

    /**
     * sendUpdateTripBroadcast always writes this sourceType, whatever the caller passes.
     */
    public static final int SOURCE_TYPE_WIFI_COMPLETE = 16;

    /**
     * Copies each trip field into the intent as a separate extra. The travel id uses
     * ADD_TRIP_TRAVEL_ID ("travelId"), while the train number is stored under the literal
     * "trainNumber".
     */
    public static void addTrip(Intent intent, UserTripModel tripModel) {
        intent.putExtra(ADD_TRIP_TRAVEL_ID, tripModel.tripId);
        intent.putExtra("date", tripModel.date);
        intent.putExtra("trainNumber", tripModel.trainNumber);
        intent.putExtra("startStation", tripModel.startStation);
        intent.putExtra("endStation", tripModel.endStation);
        intent.putExtra("startTime", tripModel.startTime);
        intent.putExtra("endTime", tripModel.endTime);
        intent.putExtra("totalTime", tripModel.totalTime);
        intent.putExtra("miles", tripModel.miles);
        intent.putExtra("shareUrl", tripModel.shareUrl);
        intent.putExtra("isRemind", tripModel.isRemind);
        intent.putExtra("isUpload", tripModel.isUpload);
        intent.putExtra("delayTime", tripModel.delayTime);
        intent.putExtra("realStart", tripModel.realStartTime);
        intent.putExtra("realEnd", tripModel.realEndTime);
        intent.putExtra("creatTime", tripModel.creatTime);
        intent.putExtra("secondTrainNo", tripModel.secondTrainNumber);
        intent.putExtra("sourceType", tripModel.sourceType);
        intent.putExtra("citycode", tripModel.cityCode);
        // A null or empty list is skipped. The list object must really be an ArrayList, or the
        // cast throws ClassCastException, and its items must be Parcelable for the extra to be
        // written.
        if (tripModel.tripTicketEntityList != null && tripModel.tripTicketEntityList.size() > 0) {
            intent.putParcelableArrayListExtra(TICKET_LIST, (ArrayList<? extends Parcelable>) tripModel.tripTicketEntityList);
        }
        intent.putExtra("wicket", tripModel.wicket);
        //停运相关属性
        intent.putExtra("IS_STOP", tripModel.isStop());
        intent.putExtra("STOP_TITLE", tripModel.getStopTitle());
        intent.putExtra("STOP_SUBTITLE", tripModel.getStopText());
    }

    /**
     * 发送添加行程广播
     */
    public static void sendAddTripBroadcast(Context context, UserTripModel tripModel) {
        Intent intent = new Intent(ACTION_ADD_TRIP);
        addTrip(intent, tripModel);
        sendAppBroadcast(context, intent);
    }

    /**
     * setPackage turns the implicit broadcast into one that only receivers in this app's package
     * get, so trip data stays inside the app.
     */
    private static void sendAppBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 发送删除行程广播
     */
    public static void sendDelTripBroadcast(Context context, String travelId) {
        Intent intent = new Intent(ACTION_DEL_TRIP);
        // The literal "travelId" matches ADD_TRIP_TRAVEL_ID, so receivers read delete and add
        // events with the same key.
        intent.putExtra("travelId", travelId);
        sendAppBroadcast(context, intent);
    }

    /**
     * 发送扫描历史页面回到主页面的广播
     */
    public static void sendHistoryReturnBroadcast(Context context, String trainNumber) {
        Intent intent = new Intent(RETURN_FROM_HISTORY);
        intent.putExtra("trainNumber", trainNumber);
        sendAppBroadcast(context, intent);
    }

    /**
     * 发送更新行程广播
     */
    public static void sendUpdateTripBroadcast(Context context, String travelId, String source, long
            date, long creatTime, long startTime, long endTime, String secondTrainNo, String from, String to) {
        Intent intent = new Intent(ACTION_UPDATE_TRIP);
        intent.putExtra(ADD_TRIP_FROM, source);
        intent.putExtra(ADD_TRIP_TRAVEL_ID, travelId);
        intent.putExtra("date", date);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("creatTime", creatTime);
        intent.putExtra("secondTrainNo", secondTrainNo);
        // sourceType is fixed to SOURCE_TYPE_WIFI_COMPLETE (16) for every update sent through this
        // method.
        intent.putExtra("sourceType", SOURCE_TYPE_WIFI_COMPLETE);
        // The from and to parameters are station names written under the station keys. The source
        // tag goes under ADD_TRIP_FROM ("from") instead.
        intent.putExtra("startStation", from);
        intent.putExtra("endStation", to);

        sendAppBroadcast(context, intent);
    }

    /**
     * 发送更新 行程广播
     */
    public static void sendUpdateTripNotifyBroadcast(Context context) {
        // Carries no extras; receivers only learn that trips changed.
        Intent intent = new Intent(ACTION_UPDATE_NOTIFY);
        sendAppBroadcast(context, intent);
    }

    /**
     * 发送添加行程广播
     */
    public static void sendAddTripBroadcast(Context context, UserTripModel tripModel, String from) {
        Intent intent = new Intent(ACTION_ADD_TRIP);
        // addTrip writes no "from" key, so this value survives the call that follows.
        intent.putExtra(ADD_TRIP_FROM, from);
        addTrip(intent, tripModel);
        sendAppBroadcast(context, intent);
    }
}
