/*
 * One filter value that can be chosen, with its Chinese name and numeric id. It also has a focus
 * flag that is not part of the sample response, which starts false until setFocus changes it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

public class OptionValuesBean {
    /**
     * v_ch_name : 最新
     * id : 0
     */

    private String v_ch_name;
    private int id;
    private boolean isFocus;


    public String getVChName() {
        return v_ch_name;
    }

    public void setVChName(String v_ch_name) {
        this.v_ch_name = v_ch_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public boolean isFocus() {
        return isFocus;
    }
}
