/*
 * Request body for the video module's data. It has an empty params object that is created with
 * each request.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Summary:视频模块数据请求
 */
public class VideoDataRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public Params params = new Params();

    public class Params {

    }
}
