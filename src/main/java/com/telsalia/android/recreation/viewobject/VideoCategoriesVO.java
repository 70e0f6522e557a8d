/*
 * Holder for a categories block: an int style, a VideoCategoriesBean list and a title, each with a
 * getter and setter and no checks, so a null list or title passes through unchanged.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.model.bean.VideoCategoriesBean;

import java.util.List;

public class VideoCategoriesVO extends BaseVO {

    /**
     * 样式
     */
    public int style;

    /**
     * 数据列表
     */
    public List<VideoCategoriesBean> data;

    /**
     * 标题
     */
    public String title;

    /**
     * Reads 0 until setStyle is called.
     */
    public int getStyle() {
        return style;
    }

    public List<VideoCategoriesBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<VideoCategoriesBean> data) {
        this.data = data;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
