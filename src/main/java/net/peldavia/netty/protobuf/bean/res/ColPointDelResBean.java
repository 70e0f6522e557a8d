package net.peldavia.netty.protobuf.bean.res;

import net.peldavia.netty.protobuf.base.BaseRes;

/**
 * Answer to a point deletion.
 */
public class ColPointDelResBean extends BaseRes {
    private long pointId;

    public long getPointId() {
        return pointId;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }
}
