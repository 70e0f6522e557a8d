package net.peldavia.netty.protobuf.bean.req;

import com.peldavia.protobuf.col.sensor.ColInfo;

import net.peldavia.netty.protobuf.base.BaseReq;
import net.peldavia.netty.protobuf.bean.base.req.PathSensorDataBean;

/**
 * Upload of one collection path: building, floor and the path's sensor data.
 */
public class ColInfoReqBean extends BaseReq<ColInfo.ColInfoReq.Builder> {

    public ColInfoReqBean() {
        t = ColInfo.ColInfoReq.newBuilder();
        setBaseReq(t);
    }

    public ColInfoReqBean setBuildId(long buildId) {
        t.setBuildId(buildId);
        return this;
    }

    public ColInfoReqBean setFloorId(int floorId) {
        t.setFloorId(floorId);
        return this;
    }

    public ColInfoReqBean setPathSensorData(PathSensorDataBean data) {
        t.setData(data.builder());
        return this;
    }
}
