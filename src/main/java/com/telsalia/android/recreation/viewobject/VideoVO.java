/*
 * Adds a raw CID bean to BaseVO for view objects built from a video item; VideoSectionVO extends
 * it.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.model.bean.VideoCIDBean;

public class VideoVO extends BaseVO {
    public VideoCIDBean rawData;

    public VideoCIDBean getRawData() {
        return rawData;
    }

    public void setRawData(VideoCIDBean rawData) {
        this.rawData = rawData;
    }
}
