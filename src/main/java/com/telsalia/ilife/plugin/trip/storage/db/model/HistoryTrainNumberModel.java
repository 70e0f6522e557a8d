/*
 * Records one looked-up train number with its timestamp; the no-argument constructor leaves both
 * fields at their defaults.
 */
package com.telsalia.ilife.plugin.trip.storage.db.model;

/**
 * 描 述：历史车次记录
 */
public class HistoryTrainNumberModel {
    public long timeStamp;

    public String trainNumber;

    public HistoryTrainNumberModel(){

    }
    public HistoryTrainNumberModel(String trainNumber, long timeStamp) {
        this.trainNumber = trainNumber;
        this.timeStamp = timeStamp;
    }
}
