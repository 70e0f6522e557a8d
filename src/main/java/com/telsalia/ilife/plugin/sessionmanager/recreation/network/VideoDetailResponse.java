/*
 * Response model for the video detail page, whose data is a single VideoPageData.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

import unnamed.VideoPageData;

/**
 * <p>
 * Summary:视频模块详情页面返回
 */
public class VideoDetailResponse extends CRGTBaseResponseModel {

    public int isSign;
    public VideoPageData data;
}
