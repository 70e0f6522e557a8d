// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.activity, host runtime, not rebuilt): the transition animations of a mini-app screen (resource ids), carried in the start bundle.
package com.alibaba.ariver.app.api.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityAnimBean implements Parcelable {
    public int enter;
    public int enterFast;
    public int exit;
    public int exitFast;
    public boolean needPopAnim;
    public int popEnter;
    public int popExit;

    public ActivityAnimBean() {
    }

    protected ActivityAnimBean(Parcel in) {
        enter = in.readInt();
        enterFast = in.readInt();
        exit = in.readInt();
        exitFast = in.readInt();
        needPopAnim = in.readInt() != 0;
        popEnter = in.readInt();
        popExit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enter);
        dest.writeInt(enterFast);
        dest.writeInt(exit);
        dest.writeInt(exitFast);
        dest.writeInt(needPopAnim ? 1 : 0);
        dest.writeInt(popEnter);
        dest.writeInt(popExit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityAnimBean> CREATOR = new Creator<ActivityAnimBean>() {
        @Override
        public ActivityAnimBean createFromParcel(Parcel in) {
            return new ActivityAnimBean(in);
        }

        @Override
        public ActivityAnimBean[] newArray(int size) {
            return new ActivityAnimBean[size];
        }
    };
}
