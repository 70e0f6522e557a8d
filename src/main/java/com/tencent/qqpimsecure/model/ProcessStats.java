/*
 * Groups a list of ProcessStatModel entries with a reboot time string into one JCE struct, with
 * the list under tag 0 and the time under tag 1. Reading goes through a class-wide prototype list
 * whose single element tells the stream which struct type to decode each entry as. equals compares
 * both fields, hashCode returns 0 for every instance, and clone is shallow, so a clone shares the
 * list.
 */
package com.tencent.qqpimsecure.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public class ProcessStats extends JceStruct implements Cloneable {

    public ProcessStats() {
    }

    private ArrayList<ProcessStatModel> mProcessStats = null;
    private String mRebootTime = "";

    public ArrayList<ProcessStatModel> getProcessStats() {
        return mProcessStats;
    }

    public void setProcessStats(ArrayList<ProcessStatModel> list) {
        this.mProcessStats = list;
    }

    public String getRebootTime() {
        return mRebootTime;
    }

    public void setRebootTime(String time) {
        this.mRebootTime = time;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // The cast assumes the argument is a ProcessStats.
            ProcessStats t = (ProcessStats) o;
            return JceUtil.equals(this.mProcessStats, t.mProcessStats) && JceUtil.equals(this.mRebootTime, t.mRebootTime);
        }
    }

    public int hashCode() {
        try {
            // Throws and immediately catches, printing a stack trace on every call, then returns
            // 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.mProcessStats, 0);
        _os.write(this.mRebootTime, 1);
    }

    /**
     * Shared by every instance and built on the first readFrom call.
     */
    static ArrayList<ProcessStatModel> cache_vctCommList;

    public void readFrom(JceInputStream _is) {
        // The lone empty ProcessStatModel only acts as a type template for decoding list elements;
        // it is not part of the result.
        if (cache_vctCommList == null) {
            cache_vctCommList = new ArrayList<ProcessStatModel>();
            ProcessStatModel statItem = new ProcessStatModel();
            cache_vctCommList.add(statItem);
        }
        // Replaces mProcessStats with the freshly decoded list rather than filling the existing
        // one.
        this.mProcessStats = _is.read(cache_vctCommList, 0, true);
        this.mRebootTime = _is.readString(1, true);
    }
}
