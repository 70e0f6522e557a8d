/*
 * Plain holder whose three fields, a show flag, a TVClassItemBean list and a tag id, are exposed
 * by getters and setters with no checks.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.model.bean.TVClassItemBean;

import java.util.List;

/**
 * 电视剧分类
 */
public class TVClassVO extends BaseVO {

    /**
     * 是否需要展示
     */
    public boolean needShowClass;

    /**
     * 数据列表
     */
    public List<TVClassItemBean> data;

    /**
     * 电视剧模式的 tag_id
     */
    public int tagId;

    public List<TVClassItemBean> getData() {
        return data;
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Reads false until setNeedShowClass(true) is called, and tagId reads 0 until set.
     */
    public boolean isNeedShowClass() {
        return needShowClass;
    }

    public void setData(List<TVClassItemBean> data) {
        this.data = data;
    }

    public void setNeedShowClass(boolean needShowClass) {
        this.needShowClass = needShowClass;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
