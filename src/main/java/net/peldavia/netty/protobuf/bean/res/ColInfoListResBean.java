package net.peldavia.netty.protobuf.bean.res;

import net.peldavia.netty.protobuf.base.BaseRes;

/**
 * Answer to a point-list query: the points of the floor.
 */
public class ColInfoListResBean extends BaseRes {
    private java.util.List<net.peldavia.netty.protobuf.bean.base.req.PointBean> points = new java.util.ArrayList<>();

    public java.util.List<net.peldavia.netty.protobuf.bean.base.req.PointBean> getPoints() {
        return points;
    }

    public void setPointsList(java.util.List<com.peldavia.protobuf.col.sensor.ColPoint.Point> list) {
        points = new java.util.ArrayList<>();
        for (com.peldavia.protobuf.col.sensor.ColPoint.Point p : list) {
            net.peldavia.netty.protobuf.bean.base.req.PointBean bean = new net.peldavia.netty.protobuf.bean.base.req.PointBean();
            bean.builder().mergeFrom(p);
            points.add(bean);
        }
    }
}
