/*
 * Rewrites one trip's stations, times, date, source type and second train number in both the
 * TripManager sorted list and UserTripStore, then snapshots the sorted list into newTripList. The
 * constructor captures every new value, so the cache edit and the database update receive the same
 * set.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;

public class UpdateTripTask extends DBTask {
    /**
     * Must be non-null, because updateToCache calls equals on it.
     */
    public String upDateTravelId;
    public String mStartStation;
    public String mEndStation;
    public final long mCreateTime;
    public final long mStartTime;
    public final long mEndTime;
    public final int mSourceType;
    public final String mSecondTrainNo;
    public final long mDate;

    /**
     * The parameter order differs from the field order; date comes second here and is also passed
     * before createTime to UserTripStore.update.
     */
    public UpdateTripTask(int type, String id, long date, long createTime, long startTime, long endTime,
            int sourceType, String secondTrainNo, String startStation, String endStation) {
        super(type);

        upDateTravelId = id;

        mStartStation = startStation;
        mEndStation = endStation;
        mCreateTime = createTime;

        mStartTime = startTime;
        mEndTime = endTime;
        mSourceType = sourceType;
        mSecondTrainNo = secondTrainNo;
        mDate = date;
    }

    @Override
    public boolean doBusiness() {
        if (isNetworkRequesting()) {
            nativeChange(true);
        }
        // The cache is edited before the database, and both use the same captured values.
        updateToCache();
        updateToDb();
        if (TripManager.getInstance().getSortedList() != null) {
            newTripList.addAll(TripManager.getInstance().getSortedList());
        }
        return true;
    }

    /**
     * Edits the cached model in place and stops at the first tripId match, so with duplicate ids
     * only the first is changed and with no match nothing changes. The loop requires a non-null
     * sorted list because it dereferences the list directly.
     */
    private void updateToCache() {
        for (UserTripModel trip : TripManager.getInstance().getSortedList()) {
            if (upDateTravelId.equals(trip.tripId)) {
                trip.startStation = mStartStation;
                trip.startTime = mStartTime;
                trip.endTime = mEndTime;
                trip.endStation = mEndStation;
                trip.date = mDate;
                trip.creatTime = mCreateTime;
                trip.sourceType = mSourceType;
                trip.secondTrainNumber = mSecondTrainNo;
                break;
            }
        }
    }

    private void updateToDb() {
        UserTripStore.getInstance().update(upDateTravelId, mDate, mCreateTime, mStartTime, mEndTime, mSourceType,
                mSecondTrainNo, mStartStation, mEndStation);
    }

}
