// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.models, host runtime, not rebuilt): an app's package description (its info, container settings and extras), parcelable for the loading screen.
package com.alibaba.ariver.resource.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AppModel implements Parcelable {
    private AppInfoModel appInfoModel;
    private ContainerModel containerInfo;
    private JSONObject extendInfos;

    public AppModel() {
    }

    protected AppModel(Parcel in) {
        AppInfoModel info = new AppInfoModel();
        info.appId = in.readString();
        info.version = in.readString();
        info.name = in.readString();
        info.logo = in.readString();
        info.desc = in.readString();
        info.origin = in.readString();
        info.slogan = in.readString();
        appInfoModel = info;
        String extras = in.readString();
        extendInfos = extras == null ? null : JSON.parseObject(extras);
    }

    public static final Creator<AppModel> CREATOR = new Creator<AppModel>() {
        @Override
        public AppModel createFromParcel(Parcel in) {
            return new AppModel(in);
        }

        @Override
        public AppModel[] newArray(int size) {
            return new AppModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppInfoModel i = appInfoModel == null ? new AppInfoModel() : appInfoModel;
        dest.writeString(i.appId);
        dest.writeString(i.version);
        dest.writeString(i.name);
        dest.writeString(i.logo);
        dest.writeString(i.desc);
        dest.writeString(i.origin);
        dest.writeString(i.slogan);
        dest.writeString(extendInfos == null ? null : extendInfos.toJSONString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return appInfoModel == null ? null : appInfoModel.appId;
    }

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public String getAppVersion() {
        return appInfoModel == null ? null : appInfoModel.version;
    }

    public ContainerModel getContainerInfo() {
        return containerInfo;
    }

    public JSONObject getExtendInfos() {
        return extendInfos;
    }

    public void setExtendInfos(JSONObject extendInfos) {
        this.extendInfos = extendInfos;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }
}
