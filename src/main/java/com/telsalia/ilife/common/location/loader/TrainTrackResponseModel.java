package com.telsalia.ilife.common.location.loader;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.location.bean.Point;
import com.telsalia.ilife.common.location.bean.Station;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取列车轨迹信息下发实体
 */
public class TrainTrackResponseModel implements DontObfuscateInterface, Serializable {
    /**轨迹点**/
    @SerializedName("points")
    public List<Point> points;
    /**轨迹途经站**/
    @SerializedName("stations")
    public List<Station> stations;

}
