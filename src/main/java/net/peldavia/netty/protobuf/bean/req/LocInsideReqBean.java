package net.peldavia.netty.protobuf.bean.req;

import com.peldavia.protobuf.loc.LocInsideBuild;

import net.peldavia.netty.protobuf.base.BaseReq;

/**
 * Asks whether a position (degrees) is inside a mapped building.
 */
public class LocInsideReqBean extends BaseReq<LocInsideBuild.LocInsideBuildReq.Builder> {

    public LocInsideReqBean() {
        t = LocInsideBuild.LocInsideBuildReq.newBuilder();
        setBaseReq(t);
    }

    public LocInsideReqBean setLat(double lat) {
        t.setLat((long) (lat * 1e10));
        return this;
    }

    public LocInsideReqBean setLon(double lon) {
        t.setLon((long) (lon * 1e10));
        return this;
    }
}
