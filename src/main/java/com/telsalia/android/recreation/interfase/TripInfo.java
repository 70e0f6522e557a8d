/*
 * Supplies the current carriage number from the host side.
 */
package com.telsalia.android.recreation.interfase;

public interface TripInfo {
    /**
     * 获取当前车厢号
     */
    String getCarriageNo();
}
