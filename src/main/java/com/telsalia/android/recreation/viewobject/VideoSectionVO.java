/*
 * Describes one content section as a view object: its style, title and id, the settings of its
 * click-more entry and change control, and its items split into groups held in groupDataList. It
 * extends VideoVO, so a section can also carry a raw CID bean. Every field is public, and the
 * getters and setters only read and assign, with no checks or copies.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.data.dto.MidChannel;

import java.util.List;

public class VideoSectionVO extends VideoVO {
    public int style;
    public String title;
    public int sectionId;
    public MidChannel.TSectionClickMore clickMore;
    public boolean isChangeShow;
    public boolean isClickMoreShow;
    public String clickMoreText;
    public String clickMorePic;
    // section 可以 拆分成多 组数据。
    public int currentGroup;
    // 列表数据
    public List<SectionGroupData> groupDataList;

    public MidChannel.TSectionClickMore getClickMore() {
        return clickMore;
    }

    public String getClickMorePic() {
        return clickMorePic;
    }

    public String getClickMoreText() {
        return clickMoreText;
    }

    public int getCurrentGroup() {
        return currentGroup;
    }

    public List<SectionGroupData> getGroupDataList() {
        return groupDataList;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChangeShow() {
        return isChangeShow;
    }

    public boolean isClickMoreShow() {
        return isClickMoreShow;
    }

    /**
     * The boolean setters drop the is prefix, so as bean properties these two fields are
     * changeShow and clickMoreShow.
     */
    public void setChangeShow(boolean changeShow) {
        isChangeShow = changeShow;
    }

    public void setClickMore(MidChannel.TSectionClickMore clickMore) {
        this.clickMore = clickMore;
    }

    public void setClickMorePic(String clickMorePic) {
        this.clickMorePic = clickMorePic;
    }

    public void setClickMoreShow(boolean clickMoreShow) {
        isClickMoreShow = clickMoreShow;
    }

    public void setClickMoreText(String clickMoreText) {
        this.clickMoreText = clickMoreText;
    }

    public void setCurrentGroup(int currentGroup) {
        this.currentGroup = currentGroup;
    }

    public void setGroupDataList(List<SectionGroupData> groupDataList) {
        this.groupDataList = groupDataList;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 分页数据节点
     */
    public class SectionGroupData {
        /**
         * SectionGroupData is an inner, non-static class, so an instance can only be created
         * through an existing VideoSectionVO; this list holds that one group's items.
         */
        public List<VideoVO> itemVO;

        public List<VideoVO> getItemVO() {
            return itemVO;
        }

        public void setItemVO(List<VideoVO> itemVO) {
            this.itemVO = itemVO;
        }
    }
}
