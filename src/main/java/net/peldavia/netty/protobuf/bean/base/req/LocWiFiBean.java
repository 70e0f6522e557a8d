/*
 * Fluent wrapper around a LocSensor.WiFiInfo builder for one scanned access point. The BSSID is
 * stored as a long, and the band is derived from a frequency instead of being set directly.
 */
package net.peldavia.netty.protobuf.bean.base.req;

import com.peldavia.protobuf.loc.LocSensor;

public class LocWiFiBean {
    private LocSensor.WiFiInfo.Builder wiFiInfoBuilder;

    public LocWiFiBean() {
        wiFiInfoBuilder = LocSensor.WiFiInfo.newBuilder();
    }

    public LocSensor.WiFiInfo.Builder builder() {
        return wiFiInfoBuilder;
    }

    public LocWiFiBean setBssid(long bssid) {
        wiFiInfoBuilder.setBssid(bssid);
        return this;
    }

    /**
     * Both bounds are exclusive: 5180 gives BAND_5GHZ, 2412 gives BAND_2GHZ, and 2400, 4900 or any
     * value outside both ranges gives BAND_UNKNOWN.
     */
    public LocWiFiBean setChannelBand(int frequency) {
        if (frequency > 4900 && frequency < 5900) {
            wiFiInfoBuilder.setBand(LocSensor.WiFiInfo.ChannelBand.BAND_5GHZ);
        } else if (frequency > 2400 && frequency < 2500) {
            wiFiInfoBuilder.setBand(LocSensor.WiFiInfo.ChannelBand.BAND_2GHZ);
        } else {
            wiFiInfoBuilder.setBand(LocSensor.WiFiInfo.ChannelBand.BAND_UNKNOWN);
        }
        return this;
    }

    public LocWiFiBean setRssi(int rssi) {
        wiFiInfoBuilder.setRssi(rssi);
        return this;
    }

    public LocWiFiBean setSsid(String ssid) {
        wiFiInfoBuilder.setSsid(ssid);
        return this;
    }

    public LocWiFiBean setStation(int station) {
        wiFiInfoBuilder.setSta(station);
        return this;
    }

    public LocWiFiBean setWep(int wep) {
        wiFiInfoBuilder.setWep(wep);
        return this;
    }
}
