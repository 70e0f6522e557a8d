/*
 * Describes a category by title, module id, action and config address. It implements Parcelable so
 * it can be passed in a Parcel. writeToParcel and the Parcel constructor must handle the four
 * fields in the same order and types.
 */
package com.telsalia.android.recreation.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCategoryBean implements Parcelable {

    public String title;
    public int moduleId;
    public String action;
    public String configUrl;

    /**
     * Reads in the same order writeToParcel writes: string, int, string, string. Swapping any two
     * reads would shift every later field.
     */
    public VideoCategoryBean(Parcel in) {
        title = in.readString();
        moduleId = in.readInt();
        action = in.readString();
        configUrl = in.readString();
    }

    public VideoCategoryBean(String title, int moduleId, String action, String configUrl) {
        this.title = title;
        this.moduleId = moduleId;
        this.action = action;
        this.configUrl = configUrl;
    }

    /**
     * Android looks this field up by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<VideoCategoryBean> CREATOR = new Creator<VideoCategoryBean>() {
        @Override
        public VideoCategoryBean createFromParcel(Parcel in) {
            return new VideoCategoryBean(in);
        }

        @Override
        public VideoCategoryBean[] newArray(int size) {
            return new VideoCategoryBean[size];
        }
    };

    public String getAction() {
        return action;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeInt(moduleId);
        parcel.writeString(action);
        parcel.writeString(configUrl);
    }
}
