/*
 * Adapts the resource manager interface to local storage. App models and their info models come
 * from the app info store, update times are read from and written to the app status store, and
 * saved lists go back to the app info store. No state is held here, and each call goes straight to
 * a storage singleton.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import androidx.annotation.NonNull;

import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.mpaas.mriver.resource.storage.dbdao.AppInfoStorage;
import com.mpaas.mriver.resource.storage.dbdao.AppStatusStorage;

import java.util.List;

public class AppInfoManagerImpl implements RVAppInfoManager {

    @Override
    public AppInfoModel getAppInfoModel(@NonNull AppInfoQuery query) {
        AppModel appModel = getAppModel(query);
        // An unknown app gives null rather than an info model, so callers must handle null.
        if (appModel == null) {
            return null;
        }

        return appModel.getAppInfoModel();
    }

    @Override
    public AppModel getAppModel(@NonNull AppInfoQuery query) {
        return AppInfoStorage.getInstance().getAppInfo(query);
    }

    @Override
    public long getLastUpdateTime(String appId) {
        return AppStatusStorage.getInstance().getUpdateTime(appId);
    }

    @Override
    public void refreshUpdateTime(String appId, long updateTime) {
        AppStatusStorage.getInstance().refreshUpdateTime(appId, updateTime);
    }

    @Override
    public void saveAppModelList(@NonNull List<AppModel> appModelList) {
        AppInfoStorage.getInstance().saveAppInfoList(appModelList, false);
    }

    @Override
    public String findUrlMappedAppId(String url) {
        return null;
    }

}
