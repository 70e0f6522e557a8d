/*
 * Response model for activity data. Its data holds a count and a list of Active entries, and each
 * entry names a video, its channel, an activity id and a list of play seconds.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台返回的活跃度信息
 */
public class VideoActivityResponse extends CRGTBaseResponseModel {
    public int isSign;
    public Data data;

    public class Active extends CRGTBaseResponseModel {
        public int vid; //视频ID
        public int cid; //频道ID
        public ArrayList<Integer> playSecond; //开始时间和结束时间
        public long activityId;
    }

    public class Data extends CRGTBaseResponseModel {
        /**
         * A separate count from the server; it is not computed from the activity list.
         */
        public int activityNum;
        public List<Active> activity; //活跃集合
    }
}
