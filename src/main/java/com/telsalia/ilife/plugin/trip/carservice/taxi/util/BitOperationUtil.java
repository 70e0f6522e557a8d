/*
 * Reads display and availability flags from one packed int: bits 0 to 4 are single flags, and bits
 * 4 and 5 form the list and map pair. Several methods read the same bit under different names.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

public class BitOperationUtil {
    public static boolean isListAvaliable(int i) {
        return ((i >> 4) & 1) == 1;
    }

    public static boolean isMapAndListAvaliable(int i) {
        // True only when bits 4 and 5 are set and no higher bit is: 48 (0b110000) gives true,
        // while 112 gives false.
        return (i >> 4) == 3;
    }

    public static boolean isMapAvaliable(int i) {
        return ((i >> 4) & 2) == 2;
    }

    public static boolean isNeedRequestCollection(int i) {
        return (((i >> 3) & 1) | ((i & 1) | ((i >> 1) & 1) | ((i >> 2) & 1))) == 1;
    }

    public static boolean isShowAll(int i) {
        // Needs bits 0 to 4 all set: 31 gives true, 15 gives false.
        return (((i >> 4) & 1) & ((i & 1) & ((i >> 1) & 1) & ((i >> 2) & 1) & ((i >> 3) & 1))) == 1;
    }

    public static boolean isShowCollection(int i) {
        return ((i >> 2) & 1) == 1;
    }

    public static boolean isShowCompany(int i) {
        return ((i >> 1) & 1) == 1;
    }

    public static boolean isShowHistory(int i) {
        return ((i >> 3) & 1) == 1;
    }

    public static boolean isShowHome(int i) {
        return (i & 1) == 1;
    }

    public static boolean isShowList(int i) {
        return (i & 1) == 1;
    }

    public static boolean isShowMap(int i) {
        return (i & 2) == 2;
    }

    public static boolean isShowNothing(int i) {
        // True when bits 0 to 4 are all clear, whatever bits 5 and up hold.
        return (((i >> 4) & 1) | ((i & 1) | ((i >> 1) & 1) | ((i >> 2) & 1) | ((i >> 3) & 1))) == 0;
    }

    public static boolean isShowPickupRecomend(int i) {
        return ((i >> 4) & 1) == 1;
    }

    public static boolean isShowToolbar(int i) {
        return (((i >> 2) & 1) | (i & 1) | ((i >> 1) & 1)) == 1;
    }
}
