/*
 * Carries one parameter entry (an id, a name, a profile text and a value) through plain getters
 * and setters with no validation.
 */
package com.telsalia.android.recreation.bean;

public class ParamsListBean {
    /**
     * pid : 1
     * p_name : 国家/地区
     * p_profile : 类型：中国
     * p_value : 中国
     */

    public int pid;
    public String p_name;
    public String p_profile; // 简介内容
    /**
     * In the sample the profile repeats the value after a label prefix, but nothing here keeps the
     * two in step.
     */
    public String p_value;

    public String getPName() {
        return p_name;
    }

    public String getPProfile() {
        return p_profile;
    }

    public String getPValue() {
        return p_value;
    }

    public int getPid() {
        return pid;
    }

    public void setPName(String p_name) {
        this.p_name = p_name;
    }

    public void setPProfile(String p_profile) {
        this.p_profile = p_profile;
    }

    public void setPValue(String p_value) {
        this.p_value = p_value;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
