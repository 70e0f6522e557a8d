package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 距离计算返回结果模型
 *
 */

public class MatrixDistanceResponseModel extends CRGTBaseResponseModel {

    // 状态码
    @SerializedName("status")
    public int status;
    // 消息
    @SerializedName("message")
    public String message;
    // 返回结果
    @SerializedName("result")
    public Result result;
    /**
     * Result
     */
    public class Result {
        // Row列表
        @SerializedName("rows")
        public List<Row> rows;

        /**
         * Row
         */
        public class Row {
            // Element
            @SerializedName("elements")
            public List<Element> elements;

            /**
             * Element
             */
            public class Element {
                // 距离
                @SerializedName("distance")
                public float distance;
                // 时间
                @SerializedName("duration")
                public float duration;

            }
        }
    }
}
