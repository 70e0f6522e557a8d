/*
 * Holds a list of VideoFlowPlayBean entries in a public field, also reachable through a plain
 * getter and setter.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.model.bean.VideoFlowPlayBean;

import java.util.List;

public class AlternativePlayVO extends BaseVO {

    public List<VideoFlowPlayBean> data;

    public List<VideoFlowPlayBean> getData() {
        return data;
    }

    public void setData(List<VideoFlowPlayBean> data) {
        this.data = data;
    }
}
