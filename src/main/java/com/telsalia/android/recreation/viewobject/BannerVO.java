/*
 * Wraps a raw list of VideoBannerBean with index access.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.model.bean.VideoBannerBean;

import java.util.List;

public class BannerVO extends BaseVO {

    /**
     * 原始数据
     */
    public List<VideoBannerBean> rawData;

    /**
     * Reads straight from rawData, so rawData must be set and index must lie in 0..size-1, or
     * List.get throws.
     */
    public VideoBannerBean getItemBeanAtIndex(int index) {
        return rawData.get(index);
    }



    public List<VideoBannerBean> getRawData() {
        return rawData;
    }

    public void setRawData(List<VideoBannerBean> rawData) {
        this.rawData = rawData;
    }


}
