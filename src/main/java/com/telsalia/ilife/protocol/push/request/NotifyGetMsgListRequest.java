/*
 * Request body for fetching a paged message list, filtered by message type and message id, with
 * all filters nested under "params".
 */
package com.telsalia.ilife.protocol.push.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 获取行程推荐或重要事项请求实体
 */
public class NotifyGetMsgListRequest extends CRGTBaseRequestModel {
    // 行程推荐
    public static final int MSG_TYPE_TRIP = 3;

    /**
     * Created eagerly, so callers can fill the nested fields without first creating the params
     * object.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {

        @SerializedName("current")
        public Integer current;
        @SerializedName("msgId")
        public String msgId;
        @SerializedName("msgType")
        public Integer msgType;
        @SerializedName("pageSize")
        public Integer pageSize;
    }
}
