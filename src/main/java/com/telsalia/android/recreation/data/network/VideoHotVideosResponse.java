/*
 * Response for hot videos: data holds a title and a list of HotNode entries, each pairing a vid
 * with its control info.
 */
package com.telsalia.android.recreation.data.network;

import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoHotVideosResponse extends CRGTBaseResponseModel {
    public class HotNode implements DontObfuscateInterface {

        /**
         * vid
         */
        @SerializedName("vid")
        public int vid;

        /**
         * control
         */
        @SerializedName("control")
        public TVideoCtrlInfo control;
    }

    public class HotVideos implements DontObfuscateInterface {
        public String title;
        public List<HotNode> nodes;
    }

    public HotVideos data;
    public int isSign;
}
