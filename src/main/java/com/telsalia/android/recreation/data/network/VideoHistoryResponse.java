/*
 * Response for play history: data is a PagedBaseData subtype whose nodes list holds HistoryNode
 * entries, each with a timestamp, progress, deleteFlag, a control block and the main feature node.
 * STATUS_NORMAL and STATUS_OFF_SALE name the program status values 0 and 1.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.android.recreation.http.PagedBaseData;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 历史播放记录。
 */
public class VideoHistoryResponse extends CRGTBaseResponseModel {

    /**
     * The numeric fields are primitives and read as 0 when their keys are missing, while control
     * and subItem are left null; timeStamp and progress are long.
     */
    public class HistoryNode implements DontObfuscateInterface {
        /**
         * timeStamp
         */
        @SerializedName("timeStamp")
        public long timeStamp;
        /**
         * progress
         */
        @SerializedName("progress")
        public long progress;
        /**
         * deleteFlag
         */
        @SerializedName("deleteFlag")
        public int deleteFlag;
        /**
         * control
         */
        @SerializedName("control")
        public TVideoCtrlInfo control;
        /**
         * 正片节点.
         */
        @SerializedName("subItem")
        public TVideoNode subItem; // 正片节点
    }

    /**
     * 播放记录数据
     */
    public class HistoryData extends PagedBaseData {
        /**
         * nodes
         */
        public List<HistoryNode> nodes;
    }

    /**
     * data
     */
    public HistoryData data;

    /**
     * isSign
     */
    public int isSign;

    /**
     * 节目状态-正常
     */
    public static final int STATUS_NORMAL = 0;

    /**
     * 节目状态-下架
     */
    public static final int STATUS_OFF_SALE = 1;
}
