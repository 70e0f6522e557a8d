/*
 * Describes one spider task: begin and end time strings, a target URL and domain, a runner string,
 * a task id and a sequence number. parse fills the five strings from a command's parameter list.
 * writeTo and readFrom move all seven fields through JCE under tags 0 to 6. checkExpireTime
 * compares the end time with the current clock.
 */
package com.tencent.qqpimsecure.model;

import Protocol.MConch.NewCommonConchArgs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import unnamed.Logger;

public class SpiderModel extends JceStruct {
    /*爬虫命令参数个数*/
    public static final int SPIDER_PARAMS_SIZE = 5;
    public static final String CONCH_LABEL = "spiderconchs";
    public static final String CONCH_FILENAME = "20171030" + ".dat";

    public String mBeginTime;
    public String mEndTime;
    public String mTargetUrl;
    public String mTargetDomain;
    public String mSpiderRunner;
    public long mTaskId = 0;
    public int mTaskSeqno = 0;

    public void readFrom(JceInputStream jceInputStream) {
        this.mBeginTime = jceInputStream.readString(0, true);
        this.mEndTime = jceInputStream.readString(1, true);
        this.mTargetUrl = jceInputStream.readString(2, true);
        this.mTargetDomain = jceInputStream.readString(3, true);
        this.mSpiderRunner = jceInputStream.readString(4, true);
        this.mTaskId = jceInputStream.read(this.mTaskId, 5, true);
        this.mTaskSeqno = jceInputStream.read(this.mTaskSeqno, 6, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are skipped here, but readFrom requires tags 0 to 4. All five strings must
        // therefore be set for the output to be read back by readFrom.
        if (this.mBeginTime != null) {
            jceOutputStream.write(this.mBeginTime, 0);
        }
        if (this.mEndTime != null) {
            jceOutputStream.write(this.mEndTime, 1);
        }
        if (this.mTargetUrl != null) {
            jceOutputStream.write(this.mTargetUrl, 2);
        }
        if (this.mTargetDomain != null) {
            jceOutputStream.write(this.mTargetDomain, 3);
        }
        if (this.mSpiderRunner != null) {
            jceOutputStream.write(this.mSpiderRunner, 4);
        }
        jceOutputStream.write(this.mTaskId, 5);
        jceOutputStream.write(this.mTaskSeqno, 6);
    }

    public boolean checkExpireTime() {
        // Current time in whole seconds since the epoch, so mEndTime is compared as seconds.
        long tick = System.currentTimeMillis() / 1000;
        long endtime;
        try {
            // With an end time of "1000", a clock at 1000 s gives false and one at 1001 s gives
            // true. A null or non-numeric end time throws and is reported as expired.
            endtime = Long.valueOf(mEndTime);
            if (tick <= endtime) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            Logger.e("", "[checkExpireTime]" + ex.getMessage());
            return true;
        }

    }

    public int parse(NewCommonConchArgs conchArgs) {
        int ret = 0;
        try {
            // Indices 0 to 4 match SPIDER_PARAMS_SIZE. mTaskId and mTaskSeqno are left unchanged
            // by parse.
            this.mBeginTime = conchArgs.newParam.get(0);
            this.mEndTime = conchArgs.newParam.get(1);
            this.mTargetUrl = conchArgs.newParam.get(2);
            this.mTargetDomain = conchArgs.newParam.get(3);
            this.mSpiderRunner = conchArgs.newParam.get(4);
        } catch (Exception e) {
            // Fields set before the failure stay set. A three-item list, for example, fills the
            // begin, end and URL fields, then index 3 throws and -9 is returned.
            ret = -9;
            Logger.e("Spider", "解析指令发生异常");
        }

        return ret;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
