/*
 * Holds one child item of a section: its VideoControl together with the id and title of the
 * section it belongs to. The constructor fills all three fields, and each field has a plain getter
 * and setter with no checks.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import unnamed.VideoControl;

/**
 * section里子item的bean
 */
public class SectionChildItemBean {
    /**
     * Arguments are stored as given, so a null control or title stays null.
     */
    public SectionChildItemBean(VideoControl tVideoCtrlInfo,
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
