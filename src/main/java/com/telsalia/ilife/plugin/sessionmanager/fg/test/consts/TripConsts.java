package com.telsalia.ilife.plugin.sessionmanager.fg.test.consts;

/**
 * 常量
 */
public class TripConsts {
    /**
     * 车次号
     */
    public static String trainNumber = "";
}
