/*
 * Wraps a ColPoint.Point builder that stores latitude and longitude as fixed-point longs scaled by
 * 1e10. The double getters and setters convert between the two forms, and the long getters return
 * the raw stored values.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.col.sensor.ColPoint;

public class PointBean {
    private ColPoint.Point.Builder pointBuilder;

    public PointBean() {
        this.pointBuilder = ColPoint.Point.newBuilder();
    }

    public ColPoint.Point.Builder builder() {
        return this.pointBuilder;
    }

    public double getLat() {
        return this.pointBuilder.getLat() / 10000000000.0d;
    }

    public double getLon() {
        return this.pointBuilder.getLon() / 10000000000.0d;
    }

    public long getLongValueLat() {
        return this.pointBuilder.getLat();
    }

    public long getLongValueLon() {
        return this.pointBuilder.getLon();
    }

    public void setId(long id) {
        this.pointBuilder.setId(id);
    }

    /**
     * The cast truncates toward zero: 31.2345678901234 is stored as 312345678901, and getLat then
     * returns 31.2345678901.
     */
    public void setLat(double lat) {
        this.pointBuilder.setLat((long) (10000000000.0d * lat));
    }

    public void setLon(double lon) {
        this.pointBuilder.setLon((long) (10000000000.0d * lon));
    }
}
