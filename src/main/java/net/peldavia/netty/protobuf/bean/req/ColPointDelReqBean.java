package net.peldavia.netty.protobuf.bean.req;

import com.peldavia.protobuf.col.sensor.ColPointDel;

import net.peldavia.netty.protobuf.base.BaseReq;

/**
 * Deletion of one collection point.
 */
public class ColPointDelReqBean extends BaseReq<ColPointDel.ColPointDelReq.Builder> {

    public ColPointDelReqBean() {
        t = ColPointDel.ColPointDelReq.newBuilder();
        setBaseReq(t);
    }

    public ColPointDelReqBean setPointId(long pointId) {
        t.setPointId(pointId);
        return this;
    }
}
