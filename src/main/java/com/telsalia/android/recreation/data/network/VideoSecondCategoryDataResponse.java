/*
 * Response for a second-level channel: data lists TVideoCtrlExtern control entries with a page
 * topology string, list version, message type and result text.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

import java.util.List;

/**
 * 二级频道请求的返回消息体.
 *
 */
public class VideoSecondCategoryDataResponse extends CRGTBaseResponseModel {

    /**
     * VideoData extends CRGTBaseResponseModel itself, so it holds that class's fields next to its
     * own; ret and retReason are both Strings.
     */
    public class VideoData extends CRGTBaseResponseModel {

        /**
         * 返回主控制指令.
         */
        public List<TVideoCtrlExtern> controls;

        /**
         * 拓扑结构
         */
        public String pageInfo;

        /**
         * 视频列表版本号
         */
        public String videoVersion;

        /**
         * 返回消息类型
         */
        public int msgType;

        /**
         * 返回信息.
         */
        public String ret;

        /**
         * 返回信息.
         */
        public String retReason;
    }

    /**
     * data
     */
    public VideoData data;

    /**
     * isSign
     */
    public int isSign;
}
