/*
 * Response model for a video second-level category. Its data holds string status fields, a
 * version, a list of VideoPageData controls and pageInfo.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

import java.util.List;

import unnamed.VideoPageData;

/**
 * <p>
 * Summary:视频模块二级分类返回 data 中的data
 */
public class VideoSecondCategoryDataResponse extends CRGTBaseResponseModel {

    public int isSign;
    public VideoData data; //视频

    public class VideoData extends CRGTBaseResponseModel {
        public String ret; //是否返回成功
        public String retReason; //失败原因
        public String videoVersion; //数据版本
        public int msgType;
        public List<VideoPageData> controls;
        /**
         * pageInfo is kept as a plain string, so any structure inside it has to be parsed by
         * whoever reads it.
         */
        public String pageInfo;
    }

}
