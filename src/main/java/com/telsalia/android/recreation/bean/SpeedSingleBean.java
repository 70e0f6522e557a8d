/*
 * Holds a title and two ints, res and unres, set together by the constructor and each replaceable
 * through its own setter. No check relates the two ints.
 */
package com.telsalia.android.recreation.bean;

public class SpeedSingleBean {

    public String title;
    public int res;
    public int unres;

    public SpeedSingleBean(String title, int res, int unres) {
        this.title = title;
        this.res = res;
        this.unres = unres;
    }


    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }

    public int getUnres() {
        return unres;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnres(int unres) {
        this.unres = unres;
    }
}
