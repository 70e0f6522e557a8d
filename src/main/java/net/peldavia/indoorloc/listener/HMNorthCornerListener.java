package net.peldavia.indoorloc.listener;

/** Told the device's heading: degrees clockwise from north. */
public interface HMNorthCornerListener {
    void onNorthCornerChanged(float heading);
}
