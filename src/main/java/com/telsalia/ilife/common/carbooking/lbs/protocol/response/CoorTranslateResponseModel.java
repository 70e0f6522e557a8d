package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 坐标转换返回结果模型
 */

public class CoorTranslateResponseModel extends CRGTBaseResponseModel {

    // 状态码
    @SerializedName("status")
    public int status;
    // 消息
    @SerializedName("message")
    public String message;
    // 坐标列表
    @SerializedName("locations")
    public List<Location> locations;
}
