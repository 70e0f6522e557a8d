/*
 * Lazily reads the app's logo, name and status from the AppModel parcelled under "appInfo" in the
 * page's scene params. Each value is cached in its own field once it is found, and isDebug
 * compares the status with DEBUG.
 */
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.os.Bundle;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;

public class AppInfoController extends H5MapController {

    public static final String STATUS_DEBUG = "DEBUG";

    public String mLogo, mName, mStatus;

    public AppInfoController(final H5MapContainer mapContainer) {
        super(mapContainer);
    }

    public Bundle getSceneParams() {
        Page page = mMapContainer.getPage();
        return page != null ? page.getSceneParams() : null;
    }

    public AppInfoModel getAppInfoModel() {
        // Returns null when the parcel or its AppInfoModel is absent; getSceneParams already
        // yields null when there is no page.
        AppModel appModel = BundleUtils.getParcelable(getSceneParams(), "appInfo");
        return appModel != null ? appModel.getAppInfoModel() : null;
    }

    public String getLogo() {
        // A null field means not loaded yet, so when the model is absent or gives null, every call
        // reads the scene params again.
        if (mLogo == null) {
            initLogo();
        }
        return mLogo;
    }

    public void initLogo() {
        AppInfoModel appInfoModel = getAppInfoModel();
        if (appInfoModel != null) {
            mLogo = appInfoModel.getLogo();
        }
    }

    public String getName() {
        if (mName == null) {
            initName();
        }
        return mName;
    }

    public void initName() {
        AppInfoModel appInfoModel = getAppInfoModel();
        if (appInfoModel != null) {
            mName = appInfoModel.getName();
        }
    }

    public String getStatus() {
        if (mStatus == null) {
            initStatus();
        }
        return mStatus;
    }

    public void initStatus() {
        AppInfoModel appInfoModel = getAppInfoModel();
        if (appInfoModel != null) {
            mStatus = appInfoModel.getStatus();
        }
    }

    public boolean isDebug() {
        // Calling equals on the constant keeps a null status from throwing and makes it count as
        // not debug.
        return STATUS_DEBUG.equals(getStatus());
    }

}
