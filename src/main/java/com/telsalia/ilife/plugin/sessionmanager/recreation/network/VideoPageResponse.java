/*
 * Response model for the video main page. Its data field reuses the content module's MidPage type
 * rather than a type of its own.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.response.MidPage;

/**
 * <p>
 * Summary:视频模块主页面返回，此时只需要 data 里的 pageInfo
 */
public class VideoPageResponse extends CRGTBaseResponseModel {

    public int isSign;
    public MidPage data; //pageInfo 数
}
