/*
 * One named parameter of a sub-channel page answer. It holds the name, description and string
 * value seen in the sample, plus an integer pid that the sample does not contain.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

/**
 * 功能说明：子频道列表-页面应答-参数列表
 */

public class ParamsListBean {
    /**
     * p_name : isVip
     * p_profile : 是否会员
     * p_value :
     */


    private String p_name;
    private String p_profile;
    private String p_value;
    /**
     * pid stays 0 when it is never set or filled.
     */
    private int pid;

    public String getPName() {
        return p_name;
    }

    public void setPName(String p_name) {
        this.p_name = p_name;
    }

    public String getPProfile() {
        return p_profile;
    }

    public void setPProfile(String p_profile) {
        this.p_profile = p_profile;
    }

    public String getPValue() {
        return p_value;
    }

    public void setPValue(String p_value) {
        this.p_value = p_value;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
