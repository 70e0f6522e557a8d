/*
 * Holds a ticket-query station's code, name and timestamp, and displays as the station name, which
 * may be null.
 */
package com.telsalia.ilife.plugin.trip.storage.db.model;

import org.jetbrains.annotations.Nullable;

import unnamed.Displayable;

/**
 * 查票车站
 */
public class TicketStationModel implements Displayable {
    public String stationCode;  // 车站的code
    public String stationName;  // 站的名称
    public long timeStamp;      // 时间戳
    @Nullable
    @Override
    public String getDisplayText() {
        return stationName;
    }
}
