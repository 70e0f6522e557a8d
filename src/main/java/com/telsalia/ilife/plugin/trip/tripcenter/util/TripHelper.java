/*
 * Static trip-plugin helpers: a login check through AccountTools, a copy of a trip list with each
 * trip cloned, and a broadcast announcing a deleted trip.
 */
package com.telsalia.ilife.plugin.trip.tripcenter.util;

import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.ArrayList;
import java.util.List;

public class TripHelper {

    public static final String ACTION_DEL_TRIP = "com.trip.del";

    public static boolean isLogin() {
        return AccountTools.isLogin();
    }

    /**
     * 创建新list对象，深拷贝
     *
     * @param oldList 原行程列表
     */
    public static List<UserTripModel> deepCloneList(List<UserTripModel> oldList) {
        // Returns null, not an empty list, for null or empty input; a null element would throw
        // NullPointerException on clone.
        if (oldList == null || oldList.size() == 0)
            return null;

        List<UserTripModel> newList = new ArrayList<>(oldList.size());

        for (UserTripModel model : oldList) {
            newList.add(model.clone());
        }
        return newList;
    }

    /**
     * 删除行程广播
     */
    public static void sendDelTripBroadcast(Context context, String travelTripId) {
        // The trip id is carried in the travelId extra under the ACTION_DEL_TRIP action.
        Intent intent = new Intent(ACTION_DEL_TRIP);
        intent.putExtra("travelId", travelTripId);
        context.sendBroadcast(intent);
    }

}
