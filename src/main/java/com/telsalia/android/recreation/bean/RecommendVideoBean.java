/*
 * Pairs a control-info object with the int iVid; both are public fields set by the constructor.
 */
package com.telsalia.android.recreation.bean;

import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;

public class RecommendVideoBean {

    public TVideoCtrlInfo tVideoCtrlInfo;
    public int iVid;

    public RecommendVideoBean(TVideoCtrlInfo TVideoCtrlInfo, int iVid) {
        this.tVideoCtrlInfo = TVideoCtrlInfo;
        this.iVid = iVid;
    }

}
