/*
 * Static trip-center helpers that deep-copy a trip list one element at a time, check login and
 * 12306 authorization through AccountHelper, and broadcast the id of a deleted trip.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.util;

import android.content.Context;
import android.content.Intent;

import com.telsalia.ilife.common.account.MobileAccount12306AuthInfo;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;

public class TripHelper {

    public static List<UserTripModel> deepCloneList(List<UserTripModel> list) {
        // Null or empty input returns null, not an empty list, so callers must null-check the
        // copy.
        if (list == null || list.size() == 0) return null;
        List<UserTripModel> copy = new ArrayList<>(list.size());
        for (UserTripModel trip : list) {
            copy.add(trip.deepCopy());
        }
        return copy;
    }

    public static boolean isLogin() {
        return AccountHelper.getLoginAccount() != null;
    }

    public static boolean is12306AuthSuccess() {
        MobileAccount12306AuthInfo info = AccountHelper.get12306AuthInfo();
        // A missing auth info means not authorized, and only an authStatus of 1 counts as success.
        return info != null && info.authStatus == 1;
    }


    public static void sendDelTripBroadcast(Context context, String travelId) {
        // Receivers for the "com.trip.del" action read the trip id from the "travelId" extra.
        Intent intentBroadcast = new Intent("com.trip.del");
        intentBroadcast.putExtra("travelId", travelId);
        context.sendBroadcast(intentBroadcast);
    }
}
