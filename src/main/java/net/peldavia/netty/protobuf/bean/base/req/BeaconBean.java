/*
 * Builds one ColRadio.Beacon message from raw beacon samples by grouping them by UUID. Each
 * distinct UUID becomes one BeaconDevice whose others list holds the RSSI, major and minor of
 * every sample with that UUID. builder() returns the live builder for a parent message.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.col.sensor.ColRadio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BeaconSample;

public class BeaconBean {
    private ColRadio.Beacon.Builder beaconBuilder;

    public BeaconBean() {
        beaconBuilder = ColRadio.Beacon.newBuilder();
    }

    public ColRadio.Beacon.Builder builder() {
        return beaconBuilder;
    }

    /**
     * A null list adds nothing. Devices are appended to any added earlier, so a second call adds a
     * second set. Example: samples (A,1,1), (B,2,2), (A,1,3) give two devices: A with two readings
     * and B with one.
     */
    public BeaconBean setBeaconDevices(List<BeaconSample> beaconDevices) {
        if (beaconDevices != null) {
            // group the samples by beacon UUID
            Map<String, List<BeaconDeviceOtherBean>> ibeaconsMaps = new HashMap<>();
            for (BeaconSample beaconSample : beaconDevices) {
                BeaconDeviceOtherBean beaconDeviceOtherBean = new BeaconDeviceOtherBean();
                beaconDeviceOtherBean.setRssi(beaconSample.getRssi()).setMajor(beaconSample.getMajor()).setMinor(beaconSample.getMinor());

                // Readings keep their sample order within each UUID's list.
                if (ibeaconsMaps.containsKey(beaconSample.getUuid())) {
                    List<BeaconDeviceOtherBean> beaconDeviceOtherBeanList = ibeaconsMaps.get(beaconSample.getUuid());
                    beaconDeviceOtherBeanList.add(beaconDeviceOtherBean);
                } else {
                    List<BeaconDeviceOtherBean> beaconDeviceOtherBeanList = new ArrayList<>();
                    beaconDeviceOtherBeanList.add(beaconDeviceOtherBean);
                    ibeaconsMaps.put(beaconSample.getUuid(), beaconDeviceOtherBeanList);
                }
            }
            // HashMap key order is unspecified, so device order in the message need not follow
            // sample order.
            Iterator deviceIds = ibeaconsMaps.keySet().iterator();
            while (deviceIds.hasNext()) {
                String deviceId = (String) deviceIds.next();
                BeaconDeviceBean beaconDeviceBean = new BeaconDeviceBean();
                beaconDeviceBean.setUuid(deviceId).setBeaconDeviceOthers(ibeaconsMaps.get(deviceId));
                beaconBuilder.addDevices(beaconDeviceBean.builder());
            }
        }
        return this;
    }

    public BeaconBean setTOffset(long tOffset) {
        beaconBuilder.setTOffset(tOffset);
        return this;
    }
}
