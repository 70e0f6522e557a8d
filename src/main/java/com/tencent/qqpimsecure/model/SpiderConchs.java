/*
 * Holds a list of SpiderModel entries as a JCE struct, written under tag 0 and read back as a
 * required field. readFrom goes through a class-wide prototype list whose one SpiderModel tells
 * the stream how to decode each element. equals compares the lists, hashCode is 0 for every
 * instance, and clone shares the list with its original.
 */
package com.tencent.qqpimsecure.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public class SpiderConchs extends JceStruct implements Cloneable {
    public ArrayList<SpiderModel> mSpiderConchs = null;

    public SpiderConchs() {
        // Assigns the field to itself, so the list stays null until setSpiderConchs or readFrom
        // fills it.
        setSpiderConchs(mSpiderConchs);
    }

    public ArrayList<SpiderModel> getSpiderConchs() {
        return this.mSpiderConchs;
    }

    public void setSpiderConchs(ArrayList<SpiderModel> list) {
        this.mSpiderConchs = list;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            // The cast assumes the argument is a SpiderConchs.
            SpiderConchs t = (SpiderConchs) o;
            return JceUtil.equals(this.mSpiderConchs, t.mSpiderConchs);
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
        _os.write(this.mSpiderConchs, 0);
    }

    static ArrayList<SpiderModel> cache_vctCommList;

    public void readFrom(JceInputStream _is) {
        // Built once per class on the first read. Its single empty SpiderModel only gives the
        // stream the element type.
        if (cache_vctCommList == null) {
            cache_vctCommList = new ArrayList<>();
            SpiderModel model = new SpiderModel();
            cache_vctCommList.add(model);
        }

        this.mSpiderConchs = (ArrayList) _is.read(cache_vctCommList, 0, true);
    }
}
