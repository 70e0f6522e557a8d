package net.peldavia.netty.protobuf.bean.res;

import net.peldavia.netty.protobuf.base.BaseRes;

/**
 * Answer to a location request: building, floor and position (degrees).
 */
public class LocPreResBean extends BaseRes {
    private long buildId;
    private int floorId;
    private double lat;
    private double lon;
    private int accuracy;

    public long getBuildId() {
        return buildId;
    }

    public void setBuildId(long buildId) {
        this.buildId = buildId;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public double getLat() {
        return lat;
    }

    /** Degrees; the message carries them scaled by 1e10 (see {@link #setLat(long)}). */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLat(long scaledLat) {
        this.lat = scaledLat / 1e10;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLon(long scaledLon) {
        this.lon = scaledLon / 1e10;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }
}
