/*
 * Turns trip-manager results into a smaller success or failure callback. Results are dropped while
 * no TripResultCallback is set.
 */
package com.telsalia.ilife.common.service.trip;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.ArrayList;

public class TripSyncCallback implements TCallback {
    public TripResultCallback mTripResultCallback = null;

    public interface TripResultCallback {
        void synSuccess(int size, int num);

        void synFail(int type, String error);
    }

    public void setTripSyncCallback(TripResultCallback cb) {
        this.mTripResultCallback = cb;
    }

    @Override
    public void sortTripFinish(int type, ArrayList<UserTripModel> mItems) {
        if (mTripResultCallback != null) {
            int num = 0;
            if (mItems != null && !mItems.isEmpty()) {
                num = mItems.size();
            }
            mTripResultCallback.synSuccess(type, num);
        }
    }

    @Override
    public void updateTripFinishFromServerAnd12306() {

    }

    @Override
    public void syn12306Succ(int type) {

    }

    @Override
    public void accountLockError12306(String msg) {

    }

    @Override
    public void pauseError12306(String msg) {

    }

    @Override
    public void reLogin12306(int type, String msg) {

    }


    /**
     * 同步成功回调
     *
     * @param type
     * @param dateType
     */
    public void syn12306Success(int type, int dateType) {
        if (mTripResultCallback != null) {
            mTripResultCallback.synSuccess(type, dateType);
        }
    }


    /**
     * 同步失败回调
     *
     * @param type
     * @param msg
     */
    public void syn12306Fail(int type, String msg) {
        if (mTripResultCallback != null) {
            mTripResultCallback.synFail(type, msg);
        }
    }

    @Override
    public void showAddWifiTrip(int totalTime, UserTripModel model) {

    }


}
