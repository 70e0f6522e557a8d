/*
 * Holds one splash-screen entry that can be filled from a conch command's positional parameters,
 * saved and restored through a JCE stream, and ordered against other entries. parse fills the
 * content, timing and display fields and stamps mReceiveTime. writeTo and readFrom carry every
 * field, including the show counters, under tags 0 to 18 in the same order. compareTo orders
 * entries for display, putting type 1 ahead of other types and otherwise fewer shows first.
 * checkExpireTime tells whether mEndTime, taken as seconds, has passed.
 */
package com.tencent.qqpimsecure.model;

import Protocol.MConch.NewCommonConchArgs;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.Serializable;

import unnamed.Logger;

public final class SplashModel extends JceStruct implements Serializable, Cloneable, Comparable<SplashModel> {
    public static final int ADVERT_SPLASH = 1;
    public static final int AD_POSITION_ID = 30001001;
    public static final String CONCH_FILENAME = "30001000.dat";
    public static final String CONCH_LABEL = "splashconchs";
    public static final int NOMAL_SPLASH = 0;
    public static final int NOMAL_SPLASH_STATIC = 0;
    public static final int NOMAL_SPLASH_VIDEO = 1;
    public static final int SHOW_ALL = 999;
    public static final int SHOW_FREE_WIFI_TIPS = 3;
    public static final int SHOW_ICON = 0;
    public static final int SHOW_NOTIFY = 1;
    public static final int SHOW_NOTIFY_OPERATE = 2;
    public static final int SHOW_NOTIFY_PUSH = 7;
    public static final int SHOW_QQSECURE = 6;
    public static final int SHOW_SECURITY_TIPS = 4;
    public static final int SHOW_SYTEM_WIFI_ENTRANCE = 5;
    public static final int SPLASH_FULL_SCREEN = 39;
    public static final int SPLASH_FULL_VIDEO = 124;
    public static final String TAG = "SplashModel";
    public String mUrl = "";
    public String mBeginTime = "";
    public String mEndTime = "";
    /**
     * The defaults of 3, 60 and 5 stay in place when an entry is neither parsed nor read; parse
     * forces mDuration into 1..5.
     */
    public int mDuration = 3;
    public int mInterval = 60;
    public int mMaxTime = 5;
    public String mRedirectUrl = "";
    /**
     * Sort key for compareTo; writeTo and readFrom carry it along with mLastShowTime.
     */
    public int mShowTime = 0;
    public long mLastShowTime = 0L;
    public long mReceiveTime = 0L;
    public String mFileMD5 = "";
    /**
     * compareTo treats 1 (ADVERT_SPLASH) specially; other values fall back to ordering by
     * mShowTime.
     */
    public int mSplashType = 0;
    public String activityId = "";
    public int mShowScene = 0;
    public long mTaskId = 0L;
    public int mTaskSeqno = 0;
    public String mDynamicFileUrl = "";
    public String mDynamicFileMd5 = "";
    public int mSubType = 0;

    /**
     * Returns -1, 0 or 1. With equal types, fewer shows sort first. With different types, an
     * ADVERT_SPLASH (1) sorts first; otherwise fewer shows sort first.
     */
    public int compareTo(SplashModel splashModel) {
        // Every branch below assigns result, so this starting value is never returned.
        int result = -1;
        if (this.mSplashType == splashModel.mSplashType) {
            result = Integer.compare(this.mShowTime, splashModel.mShowTime);
        } else if (splashModel.mSplashType == 1) {
            result = 1;
        } else if (this.mSplashType == 1) {
            result = -1;
        } else {
            result = Integer.compare(this.mShowTime, splashModel.mShowTime);
        }
        return result;
    }

    public JceStruct newInit() {
        return new SplashModel();
    }

    /**
     * Tags here must match readFrom tag for tag. A null string field is left out of the output,
     * while numeric fields are always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.mUrl != null) {
            jceOutputStream.write(this.mUrl, 0);
        }
        if (this.mBeginTime != null) {
            jceOutputStream.write(this.mBeginTime, 1);
        }
        if (this.mEndTime != null) {
            jceOutputStream.write(this.mEndTime, 2);
        }
        jceOutputStream.write(this.mDuration, 3);
        jceOutputStream.write(this.mInterval, 4);
        jceOutputStream.write(this.mMaxTime, 5);
        if (this.mRedirectUrl != null) {
            jceOutputStream.write(this.mRedirectUrl, 6);
        }
        jceOutputStream.write(this.mShowTime, 7);
        jceOutputStream.write(this.mLastShowTime, 8);
        jceOutputStream.write(this.mReceiveTime, 9);
        if (this.mFileMD5 != null) {
            jceOutputStream.write(this.mFileMD5, 10);
        }
        jceOutputStream.write(this.mSplashType, 11);
        if (this.activityId != null) {
            jceOutputStream.write(this.activityId, 12);
        }
        jceOutputStream.write(this.mShowScene, 13);
        jceOutputStream.write(this.mTaskId, 14);
        jceOutputStream.write(this.mTaskSeqno, 15);
        if (this.mDynamicFileUrl != null) {
            jceOutputStream.write(this.mDynamicFileUrl, 16);
        }
        if (this.mDynamicFileMd5 != null) {
            jceOutputStream.write(this.mDynamicFileMd5, 17);
        }
        jceOutputStream.write(this.mSubType, 18);
    }

    /**
     * Fields are read in ascending tag order. Each numeric read passes the field's current value,
     * which picks the int or long overload.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.mUrl = jceInputStream.readString(0, true);
        this.mBeginTime = jceInputStream.readString(1, true);
        this.mEndTime = jceInputStream.readString(2, true);
        this.mDuration = jceInputStream.read(this.mDuration, 3, true);
        this.mInterval = jceInputStream.read(this.mInterval, 4, true);
        this.mMaxTime = jceInputStream.read(this.mMaxTime, 5, true);
        this.mRedirectUrl = jceInputStream.readString(6, true);
        this.mShowTime = jceInputStream.read(this.mShowTime, 7, true);
        this.mLastShowTime = jceInputStream.read(this.mLastShowTime, 8, true);
        this.mReceiveTime = jceInputStream.read(this.mReceiveTime, 9, true);
        this.mFileMD5 = jceInputStream.readString(10, true);
        this.mSplashType = jceInputStream.read(this.mSplashType, 11, true);
        this.activityId = jceInputStream.readString(12, true);
        this.mShowScene = jceInputStream.read(this.mShowScene, 13, true);
        this.mTaskId = jceInputStream.read(this.mTaskId, 14, true);
        this.mTaskSeqno = jceInputStream.read(this.mTaskSeqno, 15, true);
        this.mDynamicFileUrl = jceInputStream.readString(16, true);
        this.mDynamicFileMd5 = jceInputStream.readString(17, true);
        this.mSubType = jceInputStream.read(this.mSubType, 18, true);
    }

    /**
     * Maps positional parameters 0 to 9 onto fields and returns 0 on success. Any exception, such
     * as a missing index or a non-numeric timing value, returns -9. Fields assigned before the
     * failure keep their new values, and mReceiveTime is not stamped.
     */
    public int parse(NewCommonConchArgs newCommonConchArgs) {
        try {
            this.mUrl = newCommonConchArgs.newParam.get(0);
            this.mFileMD5 = newCommonConchArgs.newParam.get(1);
            this.mBeginTime = newCommonConchArgs.newParam.get(2);
            this.mEndTime = newCommonConchArgs.newParam.get(3);
            try {
                // Only the first comma-separated item is used, so "2,4" gives scene 2. A bad value
                // is logged and gives scene 0 without failing the whole parse.
                this.mShowScene = Integer.valueOf(newCommonConchArgs.newParam.get(4).split(",")[0]).intValue();
            } catch (Throwable th) {
                Logger.e("Splash", "解析[显示场景]发生异常:" + newCommonConchArgs.newParam.get(4));
                this.mShowScene = 0;
            }
            // Parameter 5 is "duration;interval;maxTime". For example "8;60;5" gives duration 8,
            // which is out of range and becomes 3, with interval 60 and maxTime 5.
            String[] split = newCommonConchArgs.newParam.get(5).split(";");
            this.mDuration = Integer.valueOf(split[0]).intValue();
            if (this.mDuration <= 0 || this.mDuration > 5) {
                this.mDuration = 3;
            }
            this.mInterval = Integer.valueOf(split[1]).intValue();
            this.mMaxTime = Integer.valueOf(split[2]).intValue();
            this.mRedirectUrl = newCommonConchArgs.newParam.get(6);
            this.mDynamicFileUrl = newCommonConchArgs.newParam.get(7);
            if (this.mDynamicFileUrl == null) {
                this.mDynamicFileUrl = "";
            }
            this.mDynamicFileMd5 = newCommonConchArgs.newParam.get(8);
            if (this.mDynamicFileMd5 == null) {
                this.mDynamicFileMd5 = "";
            }
            // Optional subtype: when parameter 9 is empty or its first ';' item is empty, mSubType
            // keeps its current value.
            String str = newCommonConchArgs.newParam.get(9);
            if (!TextUtils.isEmpty(str)) {
                String[] split2 = str.split(";");
                if (split2.length >= 1 && !TextUtils.isEmpty(split2[0])) {
                    this.mSubType = Integer.valueOf(split2[0]).intValue();
                }
            }
            // Stamped in milliseconds, unlike mEndTime, which checkExpireTime reads as seconds.
            this.mReceiveTime = System.currentTimeMillis();
            return 0;
        } catch (Exception e) {
            Logger.e("Splash", "解析指令发生异常");
            return -9;
        }
    }

    public String toString() {
        return super.toString();
    }

    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns false only while the current time in seconds is at or before mEndTime. For example,
     * end "100" and now at 99 s gives false. A value that is not a number, including the default
     * "", is logged and reported as expired.
     */
    public boolean checkExpireTime() {
        try {
            if (System.currentTimeMillis() / 1000 <= Long.valueOf(this.mEndTime).longValue()) {
                return false;
            }
        } catch (Exception e) {
            Logger.e("", "[checkExpireTime]" + e.getMessage());
        }
        return true;
    }
}
