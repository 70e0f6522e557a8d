/*
 * Ties one control-info object to the id and title of the section it belongs to, so each grouped
 * short-video item carries its group label.
 */
package com.telsalia.android.recreation.bean;

import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;

/**
 * 短视频分组数据结构
 */

public class SectionChildItemBeanForShortVideo {

    public TVideoCtrlInfo mTVideoCtrlInfo;
    public int mSectionId;
    public String mSectionTitle;

    /**
     * All three values come from the constructor. Setters can replace any of them later, and no
     * argument is checked for null.
     */
    public SectionChildItemBeanForShortVideo(TVideoCtrlInfo tVideoCtrlInfo, int sectionId,
                                             String sectionTitle) {
        this.mTVideoCtrlInfo = tVideoCtrlInfo;
        mSectionId = sectionId;
        this.mSectionTitle = sectionTitle;
    }

    public int getSectionId() {
        return mSectionId;
    }

    public String getSectionTitle() {
        return mSectionTitle;
    }

    public TVideoCtrlInfo getTVideoCtrlInfo() {
        return mTVideoCtrlInfo;
    }

    public void setSectionId(int sectionId) {
        mSectionId = sectionId;
    }

    public void setSectionTitle(String sectionTitle) {
        mSectionTitle = sectionTitle;
    }

    public void setTVideoCtrlInfo(TVideoCtrlInfo TVideoCtrlInfo) {
        this.mTVideoCtrlInfo = TVideoCtrlInfo;
    }
}
