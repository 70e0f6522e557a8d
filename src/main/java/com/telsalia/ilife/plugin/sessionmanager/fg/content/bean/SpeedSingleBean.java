/*
 * Holds a title with two int values, res and unres, set together by the constructor. Each can be
 * replaced later through its setter, with no checks on any value.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

public class SpeedSingleBean {

    private String title;
    private int res;
    private int unres;

    public SpeedSingleBean(String title, int res, int unres) {
        this.title = title;
        this.res = res;
        this.unres = unres;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public int getUnres() {
        return unres;
    }

    public void setUnres(int unres) {
        this.unres = unres;
    }

    public void setRes(int res) {
        this.res = res;
    }

}
