/*
 * Keeps one process-wide ordered list of unique BSSID strings, so each BSSID's index is the order
 * in which it was first added; clear() resets the list and with it every index.
 */
package net.peldavia.netty.protobuf;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WiFiDeviceManager {
    private static List<String> bssidList = new ArrayList<>();

    /**
     * Returns true only when the BSSID was new and has been appended; a repeat leaves the list
     * unchanged and returns false.
     */
    public static boolean addBssid(String bssid) {
        boolean bssidHas = false;
        for (int i = 0; i < bssidList.size(); i++) {
            if (bssid.equals(bssidList.get(i))) {
                bssidHas = true;
                break;
            }
        }

        if (!bssidHas) {
            bssidList.add(bssid);
            return true;
        }
        return false;
    }

    public static void clear() {
        bssidList.clear();
    }

    /**
     * Linear search; returns -1 and logs an error for a BSSID never added or dropped by clear().
     */
    public static int getBssidIndex(String bssid) {
        int index = -1;
        for (int i = 0; i < bssidList.size(); i++) {
            if (bssid.equals(bssidList.get(i))) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            Log.e("WiFiDeviceManager", "didn't addBssid : " + bssid);
        }
        return index;
    }
}
