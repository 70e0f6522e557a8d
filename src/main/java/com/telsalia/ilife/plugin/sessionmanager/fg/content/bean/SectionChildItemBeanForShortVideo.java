/*
 * Holds one child item of a short-video section. It has the same three fields and accessors as
 * SectionChildItemBean but is its own type, so code typed for one bean does not accept the other.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import unnamed.VideoControl;

/**
 * 短视频section里子item的bean
 */
public class SectionChildItemBeanForShortVideo {
    /**
     * Stores the arguments unchanged and checks no field for null or range.
     */
    public SectionChildItemBeanForShortVideo(VideoControl tVideoCtrlInfo,
                                             int sectionId, String sectionTitle) {
        mTVideoCtrlInfo = tVideoCtrlInfo;
        mSectionId = sectionId;
        mSectionTitle = sectionTitle;
    }

    public VideoControl getTVideoCtrlInfo() {
        return mTVideoCtrlInfo;
    }

    public void setTVideoCtrlInfo(VideoControl tVideoCtrlInfo) {
        mTVideoCtrlInfo = tVideoCtrlInfo;
    }

    public int getSectionId() {
        return mSectionId;
    }

    public void setSectionId(int sectionId) {
        mSectionId = sectionId;
    }

    public void setSectionTitle(String title) {
        mSectionTitle = title;
    }

    public String getSectionTitle() {
        return mSectionTitle;
    }

    private VideoControl mTVideoCtrlInfo;//子item的相关信息
    private int mSectionId;//所属section的ID
    private String mSectionTitle;//所属section的标题
}
