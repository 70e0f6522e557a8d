/*
 * Fluent wrapper around a ColRadio.BeaconDevice builder: one UUID plus a repeated list of readings
 * taken from BeaconDeviceOtherBean builders.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.col.sensor.ColRadio;

import java.util.List;

public class BeaconDeviceBean {
    private ColRadio.BeaconDevice.Builder beaconDeviceBuilder;

    public BeaconDeviceBean() {
        beaconDeviceBuilder = ColRadio.BeaconDevice.newBuilder();
    }

    public ColRadio.BeaconDevice.Builder builder() {
        return beaconDeviceBuilder;
    }

    /**
     * A null list adds nothing; entries are appended in list order, after any added earlier.
     */
    public BeaconDeviceBean setBeaconDeviceOthers(List<BeaconDeviceOtherBean> beaconDeviceOthers) {
        if (beaconDeviceOthers != null) {
            for (BeaconDeviceOtherBean beaconDeviceOtherBean : beaconDeviceOthers) {
                beaconDeviceBuilder.addOthers(beaconDeviceOtherBean.builder());
            }
        }
        return this;
    }

    public BeaconDeviceBean setUuid(String uuid) {
        beaconDeviceBuilder.setUuid(uuid);
        return this;
    }
}
