/*
 * Turns a tapped widget entry into an app screen. jump picks a destination by the entry type code
 * and builds an Intent with extras. toAppActivity then launches the router activity with the
 * target URL. Most branches afterwards report the click using the digits of the type.
 */
package com.telsalia.ilife.plugin.trip.appwidget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.appwidget.entities.EntryInfo;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;

import java.util.HashMap;
import java.util.List;

public class JumpHelper {

    public static final String NO_AD_KEY = "no_ad";

    public static final String INTENT_KEY_ADD_TRIP = "addTrip";

    public static final String INTENT_KEY_TRIP_ID = "tripId";

    /**
     * The context is not kept; every launch uses the application-wide context from AppHolder
     * instead.
     */
    public JumpHelper(Context context) {

    }

    /**
     * Without a trip id the food page opens unfiltered; otherwise the id is appended as travelId.
     */
    private void jumpFood(String tripId) {
        if (TextUtils.isEmpty(tripId)) {
            toAppActivity("crgt://ccrgt.com/common/rn/FoodOrder?needlogin=true", new Intent());
        } else {
            toAppActivity("crgt://ccrgt.com/common/rn/FoodOrder?needlogin=true&travelId=" + tripId, new Intent());
        }
    }

    /**
     * An empty trip id launches nothing; otherwise the same detail route as jumpTravelDetailPage
     * opens, with needShare set to "1".
     */
    private void jumpShareTrip(String tripId) {
        if (!TextUtils.isEmpty(tripId)) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_KEY_ADD_TRIP, false);
            intent.putExtra(INTENT_KEY_TRIP_ID, tripId);
            intent.putExtra("needShare", "1");
            toAppActivity("crgt://ccrgt.com/travel/detail", intent);
        }
    }

    /**
     * Passes the first trip of the service's current list as trip_entity; with a null or empty
     * list the taxi page opens without it.
     */
    private void jumpTaxi() {
        Intent intent = new Intent();
        SimpleTripEntity entity = null;
        List<SimpleTripEntity> entities = ServiceManager.findService(TripService.class).getCurrentTripList();
        if (entities != null && entities.size() > 0) {
            entity = entities.get(0);
        }

        if (entity != null) {
            intent.putExtra("trip_entity",  entity);
        }
        toAppActivity("crgt://ccrgt.com/netcar/index?needlogin=true", intent);
    }

    private void jumpTravelDetailPage(String tripId) {
        if (TextUtils.isEmpty(tripId)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_ADD_TRIP, false);
        intent.putExtra(INTENT_KEY_TRIP_ID, tripId);
        toAppActivity("crgt://ccrgt.com/travel/detail", intent);
    }

    private void reportEntryClick(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Strips every "P", so "P101" is reported as INDEX "101"; an empty type sends no event.
        type = type.replace("P", "");
        HashMap<String, String> prop = new HashMap<>();
        prop.put("INDEX", type);
        ReportStartService.reportEvent("c_click_service_210", prop);
    }

    private void toAppActivity(String url, @NonNull Intent intent) {
        // A value is stored under NO_AD_KEY before each launch; the router activity is then
        // addressed by class name, with the URL in targetUrl. FLAG_ACTIVITY_NEW_TASK is required
        // because the application context is not an activity.
        KV.INSTANCE.save(NO_AD_KEY, "b-", true);
        intent.putExtra("targetUrl", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(AppHolder.getContext().getPackageName(), "com.telsalia.ilife.common.router.CRGTRouterActivity");
        AppHolder.getContext().startActivity(intent);
    }

    public void jump(@NonNull EntryInfo info) {
        CRGTLog.d("@==", "" + " JumpHelper-jump: " + info.type + " tripId:" + info.tripId + " url:" + info.url);
        // P1000 reports its own event and returns early, so reportEntryClick is skipped for it.
        // Every other type reaches the shared report below, including unknown types, which open
        // info.url.
        if ("P1000".equals(info.type)) { //差旅详情页
            ReportStartService.reportEvent("c_click_service_209");
            jumpTravelDetailPage(info.tripId);
            return;
        } else if ("P10".equals(info.type) || "P101".equals(info.type)) { //外卖
            jumpFood(info.tripId);
        } else if ("P1".equals(info.type) || "P102".equals(info.type)) {  //打车
            jumpTaxi();
        } else if ("P11".equals(info.type)) {  //同行详情页
            jumpShareTrip(info.tripId);
        } else if ("P12".equals(info.type)) {  //差旅详情页
            jumpTravelDetailPage(info.tripId);
        } else {
            toAppActivity(info.url, new Intent());
        }
        reportEntryClick(info.type);
    }
}
