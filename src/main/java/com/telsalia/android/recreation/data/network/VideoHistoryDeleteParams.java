/*
 * Request to remove play history entries: params names the account and wifiId, a delete type and a
 * list of node ids, and goes out under "params".
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoHistoryDeleteParams extends CRGTBaseRequestModel {

    /**
     * 删除指定的id.
     */
    public static final int DELETE_PART = 1;

    /**
     * 全部删除.
     */
    public static final int DELETE_ALL = 2;

    /**
     * type is a plain int; DELETE_PART (1) and DELETE_ALL (2) above are the two delete types this
     * class declares, and nodes stays null unless it is set.
     */
    public class ParamsRequest extends CRGTBaseRequestModel {

        /**
         * wifiId
         */
        @SerializedName("wifiId")
        public String wifiId;

        /**
         * 帐号.
         */
        @SerializedName("accountId")
        public String accountId;

        /**
         * 删除类型的id.
         */
        @SerializedName("type")
        public int type;

        /**
         * 要删除的id.
         */
        @SerializedName("nodes")
        public List<Integer> nodes;
    }

    /**
     * 请求消息体中的关键参数.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
