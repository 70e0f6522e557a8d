/*
 * Wraps a ColPoint.PathPoint builder for a point id and a time offset. Unlike the other beans, its
 * setters return void and can't be chained.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.col.sensor.ColPoint;

public class PathPointBean {
    private ColPoint.PathPoint.Builder builder;

    public PathPointBean() {
        this.builder = ColPoint.PathPoint.newBuilder();
    }

    public ColPoint.PathPoint.Builder builder() {
        return this.builder;
    }

    public void setPointId(int pointId) {
        this.builder.setPointId(pointId);
    }

    public void setTOffset(long pointTime) {
        this.builder.setTOffset(pointTime);
    }
}
