/*
 * Fluent wrapper around a BeaconDeviceOther builder holding one beacon reading's major, minor and
 * RSSI.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.col.sensor.ColRadio;

public class BeaconDeviceOtherBean {
    private ColRadio.BeaconDevice.BeaconDeviceOther.Builder beaconDeviceOtherBuilder;


    public BeaconDeviceOtherBean() {
        beaconDeviceOtherBuilder = ColRadio.BeaconDevice.BeaconDeviceOther.newBuilder();
    }

    public ColRadio.BeaconDevice.BeaconDeviceOther.Builder builder() {
        return beaconDeviceOtherBuilder;
    }

    public BeaconDeviceOtherBean setMajor(int major) {
        beaconDeviceOtherBuilder.setMajor(major);
        return this;
    }

    public BeaconDeviceOtherBean setMinor(int minor) {
        beaconDeviceOtherBuilder.setMinor(minor);
        return this;
    }

    /**
     * Stores only the magnitude, so -67 and 67 are both stored as 67.
     */
    public BeaconDeviceOtherBean setRssi(int rssi) {
        beaconDeviceOtherBuilder.setRssi(Math.abs(rssi));
        return this;
    }
}
