/*
 * Holds a frequently used station's code, name and usage count, and displays as its station name.
 */
package com.telsalia.ilife.plugin.trip.storage.db.model;

import org.jetbrains.annotations.Nullable;

import unnamed.Displayable;

/**
 * 常用车站
 */
public class CommonUseModel implements Displayable {
    public String stationCode;  //站的code
    public String stationName;  //站的name
    public int counter;         //站的使用次数
    @Nullable
    @Override
    public String getDisplayText() {
        // Null when stationName is unset, as the Nullable annotation allows.
        return stationName;
    }
}
