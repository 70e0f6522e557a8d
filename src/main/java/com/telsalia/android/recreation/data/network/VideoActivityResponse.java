/*
 * Response for the video activity lookup: data holds a count and a list of Active entries, each
 * with an activity id, a cid/vid pair and a list of play seconds.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class VideoActivityResponse extends CRGTBaseResponseModel {

    public class Active extends CRGTBaseResponseModel {
        public long activityId;
        public int cid;
        public int vid;
        public ArrayList<Integer> playSecond;
    }

    public class Data extends CRGTBaseResponseModel {
        public List<Active> activity;//几个活动的信息
        /**
         * Sent beside the list; nothing here checks it against activity.size().
         */
        public int activityNum;
    }

    public Data data;
    public int isSign;
}
