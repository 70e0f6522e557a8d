/*
 * Handles a train trip detected over the train wifi. A null or finished detection is ignored, and
 * one that matches the current unfinished wifi trip only logs an event. Otherwise the detection
 * becomes the current wifi trip in TripManager and TripPrefs. Its index from lookUpWifiTripIndex
 * then decides what follows: -1 posts a completion message to TripManager's handler, a positive
 * index shows a change-trip tip, and 0 does nothing more.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.TripManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventLogger;
import unnamed.Logger;
import unnamed.TripPrefs;
import unnamed.TripStatusHelper;

public class DetectWifiTask extends CacheTask {
    private static final String TAG = "DetectWifiTask";
    private UserTripModel wifiTripEntity;

    public DetectWifiTask(int triggerType, UserTripModel trip) {
        super(triggerType);
        wifiTripEntity = trip;
    }

    @Override
    public boolean doBusiness() {

        if (wifiTripEntity == null) {
            Logger.d(TAG, "wifiTripEntity = null");
            return false;
        }

        Logger.d(TAG, "通过高铁识别到车次信息：");
        Logger.dumpObject(TAG, wifiTripEntity);

        // 过滤已完成的请
        if (TripStatusHelper.isFinished(wifiTripEntity)) {
            Logger.d(TAG, "wifi trip finish");
            return false;
        }

        // 检查是否需要更新wifi trip
        UserTripModel _currentWifiTrip = TripManager.getInstance().getCurrentWifiTrip();
        if (_currentWifiTrip != null) {
            Logger.dumpTrip(_currentWifiTrip);
        }

        // A finished current trip is replaced even when it matches. For example, if the same trip
        // is detected but the current one is finished, the else branch runs.
        if (TripStatusHelper.isSameTrip(wifiTripEntity, _currentWifiTrip) && !TripStatusHelper.isFinished(_currentWifiTrip)) {
            Logger.d(TAG, "SameWifiTrip");
            EventLogger.logEvent("600030", 500000, new Map[]{});
        } else {
            TripManager.getInstance().setCurrentWifiTrip(wifiTripEntity);
            TripPrefs.getInstance().saveCurrentWifiTrip(wifiTripEntity);

            int _index = lookUpWifiTripIndex(wifiTripEntity);
            Logger.d(TAG, "index = " + _index);
            Map<String, String> itemMap = new HashMap<String, String>();
            itemMap.put("INDEX", _index + "");
            EventLogger.logEvent("600033", 500000, new Map[]{itemMap});
            if (_index == -1) {
                // 当前车次 不在列表里 转到 行程完成页
                completeWifiTrip(wifiTripEntity);
            } else if (_index > 0) {
                // 当前车次为历史车次
                showChangeTripTip(wifiTripEntity.trainNumber);
            }
        }

        // Every path returns false, including the one that replaced the current wifi trip.
        return false;
    }

    /**
     * Posts message 2 with the task's triggerType in arg1 and the trip under the "wifiTrip" key.
     * If there is no handler, it only logs.
     */
    protected void completeWifiTrip(UserTripModel localTrip) {
        Handler mhandler = TripManager.getInstance().getHandler();
        if (mhandler != null) {
            Message message = mhandler.obtainMessage(2);
            message.arg1 = triggerType;
            Bundle bundle = new Bundle();
            bundle.putParcelable("wifiTrip", localTrip);
            message.setData(bundle);
            mhandler.sendMessage(message);
        } else {
            Logger.d(TAG, "completeWifiTrip: handler == null");
        }
    }
}
