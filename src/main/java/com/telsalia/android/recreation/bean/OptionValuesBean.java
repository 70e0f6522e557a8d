/*
 * Describes one option value by id and display name, as in the sample. It also has a focus flag
 * that starts false and is set apart from the data.
 */
package com.telsalia.android.recreation.bean;

public class OptionValuesBean {

    /**
     * id : 9517
     * v_ch_name : 第01集
     */

    public int id;
    public String v_ch_name;
    public boolean isFocus;

    public int getId() {
        return id;
    }

    public String getVChName() {
        return v_ch_name;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVChName(String v_ch_name) {
        this.v_ch_name = v_ch_name;
    }
}
