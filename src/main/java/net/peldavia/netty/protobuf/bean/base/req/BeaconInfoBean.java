/*
 * Fluent wrapper around a LocSensor.IbeaconInfo builder for one iBeacon reading. It is a flat form
 * that carries the UUID itself instead of grouping readings under a device.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.loc.LocSensor;

public class BeaconInfoBean {
    private LocSensor.IbeaconInfo.Builder mBuilder;

    public BeaconInfoBean() {
        this.mBuilder = LocSensor.IbeaconInfo.newBuilder();
    }

    public LocSensor.IbeaconInfo.Builder builder() {
        return this.mBuilder;
    }

    public BeaconInfoBean setMajor(int major) {
        this.mBuilder.setMajor(major);
        return this;
    }

    public BeaconInfoBean setMinor(int minor) {
        this.mBuilder.setMinor(minor);
        return this;
    }

    /**
     * Keeps only the magnitude: -72 is stored as 72.
     */
    public BeaconInfoBean setRssi(int rssi) {
        this.mBuilder.setRssi(Math.abs(rssi));
        return this;
    }

    public BeaconInfoBean setUuid(String uuid) {
        this.mBuilder.setUuid(uuid);
        return this;
    }
}
