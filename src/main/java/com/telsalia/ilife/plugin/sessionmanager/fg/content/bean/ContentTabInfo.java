/*
 * Describes one content tab by its id, its label text and the video category it shows. The
 * category can be set only through the three-argument constructor, because it has no setter.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import com.telsalia.android.recreation.bean.VideoCategoryBean;

/**
 * 功能说明：tab分类
 */

public class ContentTabInfo {
    int mTabId;
    String mTabText;
    VideoCategoryBean mVideoCategoryBean;

    public ContentTabInfo(){

    }
    public ContentTabInfo(int tabId, String tabText, VideoCategoryBean videoCategoryBean){
        this.mTabId=tabId;
        this.mTabText =tabText;
        this.mVideoCategoryBean = videoCategoryBean;
    }

    public int getTabId() {
        return mTabId;
    }

    public void setTabId(int tabId) {
        this.mTabId = tabId;
    }

    public String getTabText() {
        return mTabText;
    }

    public void setTabText(String tabText) {
        this.mTabText = tabText;
    }

    public VideoCategoryBean getVideoCategoryBean() {
        return mVideoCategoryBean;
    }

    @Override
    public String toString() {
        // Delegates to Object, so the text is the class name and hash code, not the tab's fields.
        return super.toString();
    }
}
