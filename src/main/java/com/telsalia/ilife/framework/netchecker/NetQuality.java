/*
 * Holds a network quality verdict with the ping figures behind it; quality starts as UNKNOWN.
 */
package com.telsalia.ilife.framework.netchecker;

import androidx.annotation.NonNull;

public class NetQuality {
    public enum Quality {
        PERFECT, // Perfect
        POOR,    // Poor
        UNKNOWN  // Unknown
    }

    @NonNull
    public Quality quality = Quality.UNKNOWN;
    public float pingAVTime;
    public int pingFailCount;

    /**
     * PERFECT and POOR labels append the average rtt, so POOR with 850.0 gives "弱网 平均rtt->850.0";
     * UNKNOWN gives only its label, and pingFailCount is never shown.
     */
    public String  getStringQuality() {
        if (quality == Quality.PERFECT) {
            return "完美 平均rtt->" + pingAVTime;
        } else if (quality == Quality.POOR) {
            return "弱网 平均rtt->" + pingAVTime;
        } else {
            return "未知";
        }
    }

    @Override
    public String toString() {
        return "NetQuality{" +
                "quality=" + quality +
                ", pingAVTime=" + pingAVTime +
                ", pingFailCount=" + pingFailCount +
                '}';
    }
}
