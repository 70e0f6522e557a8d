/*
 * Applies a batch of trips to the database, then builds newTripList from the full stored table and
 * enriches it. Rows with executeStatus 2 are deleted by tripId, and all others are inserted. The
 * stop fields and jump URL come from the matching incoming trip. A blank homeReminder is taken
 * from TripManager's in-memory sorted list.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.task;

import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.util.Utils;

import java.util.List;

public class Syn12306Task extends DBTask {

    public List<UserTripModel> datas;

    public Syn12306Task(int type, List<UserTripModel> d) {
        super(type);
        datas = d;
    }

    @Override
    public boolean doBusiness() {
        if (datas != null) {
            for (UserTripModel item : datas) {
                if (item.executeStatus == 2) {
                    // 用户删除或改签的票
                    UserTripStore.getInstance().delete(item.tripId);
                    CRGTLog.writeFile("ITripManager", "用户删除或改签的票: " + item.tripId);
                } else {
                    UserTripStore.getInstance().insert(item);
                }
            }
        }

        // The table is read after the writes, so deleted trips drop out and inserted ones appear;
        // newTripList is filled from this read, not from datas.
        List<UserTripModel> dbCache = UserTripStore.getInstance().getAllData();
        newTripList.addAll(dbCache);

        // 将12306数据中的停运信息合入到缓存数据中
        if (!Utils.isEmpty(newTripList) && !Utils.isEmpty(datas)) {
            for (UserTripModel cache : newTripList) {
                for (UserTripModel item : datas) {
                    if (TextUtils.equals(cache.tripId, item.tripId)) {
                        cache.setStop(item.isStop());
                        cache.setStopTitle(item.getStopTitle());
                        cache.setStopText(item.getStopText());
                        cache.setJumpUrl(item.getJumpUrl());
                        break;
                    }
                }
            }
        }

        // 将内存中行程的提示合入到缓存数据中
        if (!Utils.isEmpty(newTripList) && !Utils.isEmpty(TripManager.peekSortedList())) {
            for (UserTripModel cache : newTripList) {
                if (!TextUtils.isEmpty(cache.homeReminder)) {
                    continue;
                }

                for (UserTripModel mem : TripManager.peekSortedList()) {
                    if (TextUtils.equals(cache.tripId, mem.tripId) &&
                            !TextUtils.isEmpty(mem.homeReminder)) {
                        cache.homeReminder = mem.homeReminder;
                        break;
                    }
                }
            }
        }

        return true;
    }
}
