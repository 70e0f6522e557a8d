/*
 * Bridges the trip service to the widget. When the service finishes sorting trips, the base
 * handling runs first and then the listener is told to refresh. The listener receives the
 * application context rather than the sorted list.
 */
package com.telsalia.ilife.plugin.trip.appwidget;

import android.content.Context;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.callback.SimpleTCallback;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;

public class TripDataCallback extends SimpleTCallback {

    public OnTripUpdated listener;

    public TripDataCallback(OnTripUpdated listener) {
        this.listener = listener;
    }

    @Override
    public void sortTripFinish(int result, ArrayList<UserTripModel> usrTripEntity) {
        CRGTLog.d("@== ", "TripDataCallback-sortTripFinish: ");
        super.sortTripFinish(result, usrTripEntity);
        if (listener != null) {
            listener.onTripCallback(AppHolder.getApplication());
        }
    }

    /**
     * Implementers read the current trip from TripService themselves.
     */
    public interface OnTripUpdated {
        void onTripCallback(Context context);
    }
}
