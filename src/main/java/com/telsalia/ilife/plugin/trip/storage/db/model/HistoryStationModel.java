/*
 * Records one searched departure and arrival station pair with its timestamp; toString joins them,
 * so A and B give A-B.
 */
package com.telsalia.ilife.plugin.trip.storage.db.model;

/**
 * 描 述：历史车站记录
 */
public class HistoryStationModel {
    public String from;    // 出发站
    public String to;      // 到达站
    public long timeStamp; // 时间戳

    public HistoryStationModel(){

    }
    public HistoryStationModel(String from, String to, long timeStamp) {
        this.from = from;
        this.to = to;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return from + "-" + to;
    }
}
