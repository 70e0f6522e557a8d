/*
 * Wraps a list of notification beans as a view object built on BaseVO, with plain getter and
 * setter access to the public list.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.model.bean.VideoNotificationBean;

import java.util.List;

public class VideoNotificationVO extends BaseVO {
    public List<VideoNotificationBean> data;

    public List<VideoNotificationBean> getData() {
        return data;
    }

    public void setData(List<VideoNotificationBean> data) {
        this.data = data;
    }
}
