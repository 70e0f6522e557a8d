/*
 * Keeps one travel-service selection per login, both in memory and in a preference store, so a
 * returning user gets their last choice back. The static fields sLoginId and sCacheData are shared
 * by every instance. readFileCache also overwrites sLoginId as a side effect, and readCache relies
 * on that to compare the stored owner with the caller. Writes go through setCache, which updates
 * memory and then persists through saveServiceType.
 */
package com.telsalia.ilife.plugin.trip.service.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.mvpview.IChooseServiceTypeView;
import com.telsalia.ilife.sp.IPreferenceService;
import com.obvidor.service.ServiceCenter;

import unnamed.DatabaseService;
import unnamed.EntityJsonHelper;

public class ChooseServiceTypePresenter extends MvpBasePresenter<IChooseServiceTypeView> {
    public static String sLoginId;

    public static TravelPlanItem sCacheData;

    /**
     * Reads storage only when memory is empty. If the cache owner differs from loginId, both
     * statics are reset and null is returned. Example: stored owner "A", caller "B": readFileCache
     * sets sLoginId to "A" and wipes storage, then the equals check fails. loginId must be
     * non-null.
     */
    public TravelPlanItem readCache(Context context, String loginId) {
        if (sCacheData == null) {
            sCacheData = readFileCache(context, loginId);
        }

        if (loginId.equals(sLoginId)) {
            return sCacheData;
        }

        sLoginId = "";
        sCacheData = null;
        return null;
    }

    /**
     * The memory copy keeps only seven selection fields, while the full data object is serialized
     * to storage. Passing null clears the memory copy and stores an empty entry.
     */
    public void setCache(Context context, TravelPlanItem data, String loginId) {
        if (data == null) {
            sCacheData = null;
            sLoginId = loginId;
        } else {
            sCacheData = new TravelPlanItem();
            sCacheData.hasTperson = data.hasTperson;
            sCacheData.serviceInfo = data.serviceInfo;
            sCacheData.hasDog = data.hasDog;
            sCacheData.togetherPhone = data.togetherPhone;
            sCacheData.togetherNum = data.togetherNum;
            sCacheData.disabilityDesc = data.disabilityDesc;
            sCacheData.disabilityType = data.disabilityType;
            sLoginId = loginId;
        }

        saveServiceType(context, data, loginId);
    }

    public static TravelPlanItem readFileCache(Context context, String loginId) {
        IPreferenceService sp = ((DatabaseService) ServiceCenter.getService(9))
            .getPreferenceService("train_service_category");
        String data = sp.getString("data", null);
        sLoginId = sp.getString("login_id", "");
        // A stored entry for another login is overwritten with empty data and owner "", but
        // sLoginId keeps the stored owner read just above.
        if (!sLoginId.equals(loginId)) {
            saveServiceType(context, null, "");
            return null;
        }

        // saveServiceType writes "" for null data, and that empty value yields null here.
        if (!TextUtils.isEmpty(data)) {
            return EntityJsonHelper.fromJson(data, TravelPlanItem.class);
        }
        return null;
    }

    public static void saveServiceType(Context context, TravelPlanItem data, String loginId) {
        IPreferenceService sp = ((DatabaseService) ServiceCenter.getService(9))
            .getPreferenceService("train_service_category");
        if (data == null) {
            sp.putString("data", "");
        } else {
            sp.putString("data", EntityJsonHelper.toJson(data));
        }
        sp.putString("login_id", loginId);
    }
}
