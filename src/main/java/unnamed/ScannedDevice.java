/*
 * Tracks one discovered Bluetooth device with its latest signal value and a short history of
 * samples. addRssiSample keeps a rolling window of the last three, and meetsThreshold counts how
 * many of them equal 1. Devices compare equal by hardware address, so hash-based collections hold
 * one entry per address.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import java.util.LinkedList;

public class ScannedDevice {
    public int counter;
    public LinkedList rssiHistory = null;
    public BluetoothDevice device;
    public int rssi;
    public String address;

    public ScannedDevice(BluetoothDevice dev, int rssi) {
        this.device = dev;
        this.rssi = rssi;
        // The address is copied once here, while equals and hashCode read it again from the
        // device.
        this.address = dev.getAddress();
        this.rssiHistory = new LinkedList();
    }

    // Keeps at most the last three samples
    public boolean addRssiSample(int sample) {
        // With three samples already held, the oldest one at the head is removed first, so the
        // window stays first in, first out.
        if (3 == rssiHistory.size()) {
            rssiHistory.remove();
        }
        return rssiHistory.add(Integer.valueOf(sample));
    }

    public int getSampleCount() {
        return this.rssiHistory.size();
    }

    @Override
    public boolean equals(Object o) {
        // The argument must be a non-null ScannedDevice, because it is cast without a check.
        // equals and hashCode both use the device address, which keeps them consistent.
        ScannedDevice fp = (ScannedDevice) o;
        return this.device.getAddress().equals(fp.device.getAddress());
    }

    @Override
    public int hashCode() {
        return this.device.getAddress().hashCode();
    }

    @Override
    public String toString() {
        return StringBuilderFactory.create("device.getAddress() = ").append(this.device.getAddress()).append(" --- rssi = ").append(this.rssi)
                .append(" --- queue = ").append(this.rssiHistory.toString()).toString();
    }


    // True when both of two samples, or at least two of three samples, equal 1
    public boolean meetsThreshold() {
        // An empty or single-sample history never passes. Example: [1, 0, 1] counts two and
        // returns true, while [1, 0] returns false.
        if (this.rssiHistory != null && this.getSampleCount() != 0) {
            int highCount = 0;
            Object[] rssiObjects = this.rssiHistory.toArray();
            Integer rssi0, rssi1;
            if (this.getSampleCount() == 2) {
                rssi0 = (Integer) rssiObjects[0];
                rssi1 = (Integer) rssiObjects[1];

                if (rssi0 == 1 && rssi1 == 1) return true;
            } else if (this.getSampleCount() == 3) {
                rssi0 = (Integer) rssiObjects[0];
                rssi1 = (Integer) rssiObjects[1];
                Integer rssi2 = (Integer) rssiObjects[2];
                highCount = rssi0 == 1 ? ++highCount : highCount;
                highCount = rssi1 == 1 ? ++highCount : highCount;
                highCount = rssi2 == 1 ? ++highCount : highCount;
                if (highCount >= 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
