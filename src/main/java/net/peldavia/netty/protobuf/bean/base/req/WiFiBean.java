package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.col.sensor.ColRadio;

import java.util.List;

import unnamed.WiFiScanResult;

/**
 * Builds one Wi-Fi scan of a collection path: the time offset and every access point seen.
 */
public class WiFiBean {
    private ColRadio.WiFi.Builder wifiBuilder;

    public WiFiBean() {
        wifiBuilder = ColRadio.WiFi.newBuilder();
    }

    public ColRadio.WiFi.Builder builder() {
        return wifiBuilder;
    }

    public WiFiBean setTOffset(long tOffset) {
        wifiBuilder.setTOffset(tOffset);
        return this;
    }

    public WiFiBean setWiFiDevice(List<WiFiScanResult> scanResults) {
        if (scanResults != null) {
            for (WiFiScanResult result : scanResults) {
                wifiBuilder.addDevices(ColRadio.WiFiDevice.newBuilder()
                        .setBssid(result.getBssid())
                        .setRssi(result.getRssi())
                        .setSsid(result.getSsid() == null ? "" : result.getSsid())
                        .setFrequency(result.getFrequency()));
            }
        }
        return this;
    }
}
