/*
 * Holds a list of SplashModel entries as a JCE struct, written under tag 0 and read back as a
 * required field. readFrom goes through a class-wide prototype list whose one SplashModel tells
 * the stream how to decode each element. equals compares the lists, hashCode is 0 for every
 * instance, and clone shares the list with its original.
 */
package com.tencent.qqpimsecure.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public class SplashConchs extends JceStruct implements Cloneable {
    public ArrayList<SplashModel> mSplashConchs = null;

    public SplashConchs() {
        // Assigns the field to itself, so the list stays null until setSplashConchs or readFrom
        // fills it.
        setSplashConchs(mSplashConchs);
    }

    public ArrayList<SplashModel> getSplashConchs() {
        return this.mSplashConchs;
    }

    public void setSplashConchs(ArrayList<SplashModel> list) {
        this.mSplashConchs = list;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // The cast assumes the argument is a SplashConchs.
            SplashConchs t = (SplashConchs) o;
            return JceUtil.equals(this.mSplashConchs, t.mSplashConchs);
        }
    }

    public int hashCode() {
        try {
            // Prints a stack trace on every call and returns 0, so all instances share one hash
            // value.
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
        _os.write(this.mSplashConchs, 0);
    }

    static ArrayList<SplashModel> cache_vctCommList;

    public void readFrom(JceInputStream _is) {
        // Built once per class on the first read. Its single empty SplashModel only gives the
        // stream the element type.
        if (cache_vctCommList == null) {
            cache_vctCommList = new ArrayList<SplashModel>();
            SplashModel model = new SplashModel();
            cache_vctCommList.add(model);
        }
        // Replaces mSplashConchs with the newly decoded list instead of adding to the existing
        // one.
        this.mSplashConchs = (ArrayList) _is.read(cache_vctCommList, 0, true);
    }
}
