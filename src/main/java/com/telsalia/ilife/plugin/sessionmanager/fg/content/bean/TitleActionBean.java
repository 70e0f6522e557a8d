/*
 * Holds a component header: a title, a click-more action, a config url, a TSectionClickMore, a
 * show-more-icon flag, a section id and a current group that starts at 0. Only title and action
 * carry Gson key names.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import Protocol.CRGTVideo.TSectionClickMore;

import com.google.gson.annotations.SerializedName;

/**
 * 组件头部的跳转bean
 */
public class TitleActionBean {
    /**
     * Gson maps the JSON key title to title1 and the key action to action1. Unannotated fields
     * such as config_url use their own names as keys.
     */
    @SerializedName("title")
    private String title1;
    //点击更多执行的动作
    @SerializedName("action")
    private String action1;

    private String config_url;
    private TSectionClickMore tSectionClickMore;

    private boolean showMoreIcon;
    private int sectionId;

    //当前分组
    private int currentGroup = 0;
    public void setCurrentGroup(int cg){
        currentGroup = cg;
    }

    public int getCurrentGroup(){
        return currentGroup;
    }

    public void setSectionId(int sid){
        sectionId = sid;
    }

    public int getSectionId(){
        return sectionId;
    }

    public boolean isShowMoreIcon() {
        return showMoreIcon;
    }

    public void setShowMoreIcon(boolean showMoreIcon) {
        this.showMoreIcon = showMoreIcon;
    }

    /**
     * This class has no setter for action1, so its value comes from the JSON action key or stays
     * null.
     */
    public String getAction(){
        return action1;
    }

    public String getConfigUrl(){
        return config_url;
    }

    /**
     * Despite its parameter name, this sets config_url and leaves action1 untouched.
     */
    public void setConfigUrl(String action){
        config_url = action;
    }

    public String getTitle() {
        return title1;
    }

    public void setTitle(String title){
        title1 = title;
    }

    public void settSectionClickMore(TSectionClickMore tSectionClickMore){
        this.tSectionClickMore = tSectionClickMore;
    }

    public TSectionClickMore gettSectionClickMore(){
        return tSectionClickMore;
    }

}
