/*
 * Holds one zone for display: its title, tag id and list of zone item beans, with plain getters
 * and setters over public fields.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.model.bean.VideoZoneItemBean;

import java.util.List;

public class ZoneVO extends BaseVO {
    public String title;
    public int tagId;
    public List<VideoZoneItemBean> datas;

    public List<VideoZoneItemBean> getDatas() {
        return datas;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setDatas(List<VideoZoneItemBean> datas) {
        this.datas = datas;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
