/*
 * Builds the point list for a track-correction request, which Gson writes under the short keys x,
 * y, sp, ag and tm. convert turns each Location into a point that takes x from its lng and y from
 * its lat. It sets speed and angle to 0. Only the first point gets a real timestamp.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.request;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名: AMapGrasproadPoi
 * @功能: 高德轨迹纠偏请求模型
 */
public class AMapGrasproadPoi implements DontObfuscateInterface {
    // 经度
    @SerializedName("x")
    public double x;
    // 纬度
    @SerializedName("y")
    public double y;
    // 速度
    @SerializedName("sp")
    public int sp;
    // 角度
    @SerializedName("ag")
    public int ag;
    // 发生时间
    @SerializedName("tm")
    public long tm;

    /**
     * Takes every field directly; convert uses the Location constructor instead.
     */
    public AMapGrasproadPoi(double x, double y, int sp, int ag, long tm) {
        this.x = x;
        this.y = y;
        this.sp = sp;
        this.ag = ag;
        this.tm = tm;
    }

    /**
     * 构建高德轨迹纠偏请求模型
     * @param requestList 待纠偏的坐标位置
     * @return 请求模型列表, 输入为空时返回null
     */
    public static List<AMapGrasproadPoi> convert(List<Location> requestList) {
        // Returns null for both null and empty input, so callers must null-check the result.
        if(requestList == null || requestList.isEmpty()) {
            return null;
        }

        List<AMapGrasproadPoi> list = new ArrayList<>();
        // count only ever reaches 1, so it just marks whether the first element has been handled.
        int count = 0;
        for(Location poi : requestList) {
            AMapGrasproadPoi request = new AMapGrasproadPoi(poi);
            request.sp = 0;
            request.ag = 0;
            if(count==0) {
                // The first point is dated back 10 ms per point from now; for 5 locations tm is
                // now minus 50.
                request.tm = System.currentTimeMillis() - (requestList.size() * 10);
                count++;
            }else {
                // Every point after the first carries the fixed value 10, not a clock time.
                request.tm = 10;
            }
            list.add(request);
        }
        return list;
    }

    /**
     * Sets only x and y; sp, ag and tm stay 0 until convert assigns them.
     */
    public AMapGrasproadPoi(Location poi){
        this.x = poi.lng;
        this.y = poi.lat;
    }
}
