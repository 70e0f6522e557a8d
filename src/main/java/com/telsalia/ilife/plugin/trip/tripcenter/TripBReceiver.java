/*
 * Receives broadcasts that add, delete or update a trip and forwards each one to the TripManager
 * singleton. The action string picks the branch. Add rebuilds a full UserTripModel from the intent
 * extras, delete passes only the travelId extra, and update passes selected extras as separate
 * arguments. Every received action is written to the log file, including ones that match no
 * branch.
 */
package com.telsalia.ilife.plugin.trip.tripcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Locale;

/**
 * 用于监听添加、删除 或者 更新 行程
 */

public class TripBReceiver extends BroadcastReceiver {

    public static final String ADD_TRIP = "com.trip.add";

    public static final String DEL_TRIP = "com.trip.del";

    public static final String UPDATE_TRIP = "com.trip.update";

    public static final String TAG = "TripBReceiver";

    public static final String TICKET_LIST = "ticket_list";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored without logging.
        if (intent != null) {
            String ac = intent.getAction();
            CRGTLog.writeFile(TAG, ac);
            if (ADD_TRIP.equals(ac)) {
                UserTripModel info = parseAddTripIntent(intent);
                CRGTLog.writeFile(TAG,
                        String.format(Locale.CHINA, "add trip : %s %s", info.tripId, info.trainNumber));
                TripManager.getInstance().addTrip(info);
            } else if (DEL_TRIP.equals(ac)) {
                String travelId = intent.getStringExtra("travelId");
                CRGTLog.writeFile(TAG,
                        String.format(Locale.CHINA, "delete trip : %s", travelId));
                TripManager.getInstance().deleteTrip(travelId);
            } else if (UPDATE_TRIP.equals(ac)) {
                // Missing long and int extras arrive as 0 and missing strings as null. The values
                // are then passed in the argument order updateTrip expects, which differs from the
                // order they are read in.
                long startTime = intent.getLongExtra("startTime", 0);
                long endTime = intent.getLongExtra("endTime", 0);
                String tripId = intent.getStringExtra("travelId");
                long date = intent.getLongExtra("date", 0);
                String startStation = intent.getStringExtra("startStation");
                String endStation = intent.getStringExtra("endStation");
                long creatTime = intent.getLongExtra("creatTime", 0);
                int source = intent.getIntExtra("sourceType", 0);
                String secondTrainNo = intent.getStringExtra("secondTrainNo");
                TripManager.getInstance().updateTrip(tripId, date, creatTime, startTime, endTime, source, secondTrainNo, startStation, endStation);
            }
        }
    }

    /**
     * Copies extras into a new model field by field. Some keys differ from the field names, such
     * as realStart into realStartTime and STOP_SUBTITLE into the stop text.
     */
    private UserTripModel parseAddTripIntent(Intent intent) {
        UserTripModel info = new UserTripModel();
        info.tripId = intent.getStringExtra("travelId");
        info.date = intent.getLongExtra("date", 0);
        info.trainNumber = intent.getStringExtra("trainNumber");
        info.startStation = intent.getStringExtra("startStation");
        info.endStation = intent.getStringExtra("endStation");
        info.startTime = intent.getLongExtra("startTime", 0);
        info.endTime = intent.getLongExtra("endTime", 0);
        info.totalTime = intent.getIntExtra("totalTime", 0);
        info.miles = intent.getIntExtra("miles", 0);
        info.shareUrl = intent.getStringExtra("shareUrl");
        info.isRemind = intent.getBooleanExtra("isRemind", false);
        // Defaults to true when absent, unlike isRemind and IS_STOP, which default to false.
        info.isUpload = intent.getBooleanExtra("isUpload", true);
        info.delayTime = intent.getLongExtra("delayTime", 0);
        info.realStartTime = intent.getLongExtra("realStart", 0);
        info.realEndTime = intent.getLongExtra("realEnd", 0);
        // Reads the ticket list under TICKET_LIST; a missing extra leaves the list null.
        info.tripTicketEntityList = intent.getParcelableArrayListExtra(TICKET_LIST);
        info.wicket = intent.getStringExtra("wicket");
        info.creatTime = intent.getLongExtra("creatTime", 0);
        info.secondTrainNumber = intent.getStringExtra("secondTrainNo");
        info.sourceType = intent.getIntExtra("sourceType", 0);
        info.setStop(intent.getBooleanExtra("IS_STOP", false));
        info.setStopTitle(intent.getStringExtra("STOP_TITLE"));
        info.setStopText(intent.getStringExtra("STOP_SUBTITLE"));
        return info;
    }
}
