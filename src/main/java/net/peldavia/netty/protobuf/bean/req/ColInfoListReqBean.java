package net.peldavia.netty.protobuf.bean.req;

import com.peldavia.protobuf.col.sensor.ColInfoList;

import net.peldavia.netty.protobuf.base.BaseReq;

/**
 * Query of the collection points of one building floor.
 */
public class ColInfoListReqBean extends BaseReq<ColInfoList.ColInfoListReq.Builder> {

    public ColInfoListReqBean() {
        t = ColInfoList.ColInfoListReq.newBuilder();
        setBaseReq(t);
    }

    public ColInfoListReqBean setBuildId(long buildId) {
        t.setBuildId(buildId);
        return this;
    }

    public ColInfoListReqBean setFloorId(int floorId) {
        t.setFloorId(floorId);
        return this;
    }
}
