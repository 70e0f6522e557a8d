/*
 * Receives trip broadcasts and hands them to the TripManager singleton. The add action builds a
 * UserTripModel from the intent extras and routes it to addTripByCRGTWifi when the "from" extra
 * equals "wifi", otherwise to addTrip. The delete action passes the travelId extra to deleteTrip,
 * and any other action is only logged.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.Locale;

import unnamed.Logger;

public class TripBReceiver extends BroadcastReceiver {

    public static final String ADD_TRIP = "com.trip.add";
    public static final String DEL_TRIP = "com.trip.del";
    private static final String TAG = "TripBReceiver";
    public static final String TICKET_LIST = "ticket_list";

    /**
     * Runs for each broadcast delivered to this receiver; a null intent is ignored, and an action
     * matching neither constant falls through after being logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        Logger.log(TAG, action);
        if (ADD_TRIP.equals(action)) {
            //添加行程
            String from = intent.getStringExtra(PARAM_TRIP_ADDED_FROM);
            // The parsed model is never null, since parseAddTripIntent always builds a new one, so
            // the log line below can read its fields; missing extras leave them null or zero.
            UserTripModel tripInfo = parseAddTripIntent(intent);
            Logger.log(TAG, String.format(Locale.CHINA, "add trip : %s %s", tripInfo.travelId, tripInfo.trainNumber));
            // Only the exact string "wifi" in the from extra selects the Wi-Fi path; a missing
            // extra (null) or any other value goes to the normal addTrip.
            if (WIFI_DETECTED_TRAIN.equals(from)) {
                TripManager.getInstance().addTripByCRGTWifi(tripInfo);
            } else {
                TripManager.getInstance().addTrip(tripInfo);
            }
        } else if (DEL_TRIP.equals(action)) {
            //删除行程
            String travelId = intent.getStringExtra("travelId");
            Logger.log(TAG, String.format(Locale.CHINA, "delete trip : %s", travelId));
            // A broadcast without a travelId extra passes null here.
            TripManager.getInstance().deleteTrip(travelId);
        }
    }

    /**
     * Copies each known extra onto a fresh model field by field; absent string extras become null,
     * absent longs and ints 0 and absent booleans false, except isUpload, which defaults to true
     * so printed is set unless the sender says otherwise.
     */
    private UserTripModel parseAddTripIntent(Intent intent){
        UserTripModel model = new UserTripModel();
        model.travelId = intent.getStringExtra("travelId");
        model.travelDate = intent.getLongExtra("date", 0L);
        model.trainNumber = intent.getStringExtra("trainNumber");
        model.startStation = intent.getStringExtra("startStation");
        model.endStation = intent.getStringExtra("endStation");
        model.startTime = intent.getLongExtra("startTime", 0L);
        model.endTime = intent.getLongExtra("endTime", 0L);
        model.durationMinutes = intent.getIntExtra("totalTime", 0);
        model.miles = intent.getIntExtra("miles", 0);
        model.shareUrl = intent.getStringExtra("shareUrl");
        model.pushEnabled = intent.getBooleanExtra("isRemind", false);
        model.printed = intent.getBooleanExtra("isUpload", true);
        model.delayTime = intent.getLongExtra("delayTime", 0L);
        model.realStartTime = intent.getLongExtra("realStart", 0L);
        model.realEndTime = intent.getLongExtra("realEnd", 0L);
        // Tickets travel as a parcelable list under the TICKET_LIST key, which senders must use;
        // without it tickets is null.
        model.tickets = intent.getParcelableArrayListExtra(TICKET_LIST);
        model.wicket = intent.getStringExtra("wicket");
        model.setStop(intent.getBooleanExtra("IS_STOP", false));
        model.setStopTitle(intent.getStringExtra("STOP_TITLE"));
        model.setStopText(intent.getStringExtra("STOP_SUBTITLE"));
        return model;
    }

    /**
     * Extra key and value that pick the Wi-Fi add path in onReceive.
     */
    private static final String PARAM_TRIP_ADDED_FROM = "from";
    private static final String WIFI_DETECTED_TRAIN = "wifi";
}
