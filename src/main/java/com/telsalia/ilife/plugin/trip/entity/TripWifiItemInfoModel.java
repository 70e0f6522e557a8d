/*
 * Plain data model for one train trip: display strings for source, destination, date-and-train and
 * distance, plus start and end timestamps, station names, one or two train numbers, a trip id, a
 * source type and a countIn flag. The source type alone decides whether the trip counts as a Wi-Fi
 * trip and whether that Wi-Fi trip is complete, while getFullTrainNo joins the two train numbers
 * for display. All fields are public, so the getters and setters are only one of two ways to reach
 * the same state.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.text.TextUtils;

public class TripWifiItemInfoModel {
    public String source_info;
    public String destination_info;
    public String date_and_train;
    public String distance;

    public long startTimestamp;
    public long endTimestamp;
    public String startStationName;
    public String endStationName;
    public String trainNO;
    public String travelId;
    public int sourceType;
    public boolean countIn;
    public String secondTrainNumber;

    /**
     * These are the only two values the Wi-Fi checks test for: 16 means complete and 15
     * uncomplete, and any other source type is neither.
     */
    public static final int SOURCE_TYPE_WIFI_COMPLETE = 16;
    public static final int SOURCE_TYPE_WIFI_UNCOMPLETE = 15;

    public String getSecondTrainNumber() {
        return secondTrainNumber;
    }

    public void setSecondTrainNumber(String secondTrainNumber) {
        this.secondTrainNumber = secondTrainNumber;
    }

    public String getDate_and_train() {
        return date_and_train;
    }

    public String getDestination_info() {
        return destination_info;
    }

    public String getDistance() {
        return distance;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    /**
     * Returns trainNO alone when the second number is null or empty, otherwise both joined by a
     * slash; for example trainNO "G1" with second number "G2" gives "G1/G2".
     */
    public String getFullTrainNo() {
        if (TextUtils.isEmpty(secondTrainNumber)) {
            return trainNO;
        }
        return trainNO + "/" + secondTrainNumber;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSource_info() {
        return source_info;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public String getTrainNO() {
        return trainNO;
    }

    public String getTravelId() {
        return travelId;
    }

    public boolean isCountIn() {
        return countIn;
    }

    /**
     * True for either Wi-Fi source type, so a trip with sourceType 15 passes here even though
     * wifiTripCompleted is false for it.
     */
    public boolean isWifiTrip() {
        return this.sourceType == SOURCE_TYPE_WIFI_COMPLETE || this.sourceType == SOURCE_TYPE_WIFI_UNCOMPLETE;
    }

    public void setCountIn(boolean countIn) {
        this.countIn = countIn;
    }

    public void setDate_and_train(String date_and_train) {
        this.date_and_train = date_and_train;
    }

    public void setDestination_info(String destination_info) {
        this.destination_info = destination_info;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSource_info(String source_info) {
        this.source_info = source_info;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTrainNO(String trainNO) {
        this.trainNO = trainNO;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public boolean wifiTripCompleted() {
        return this.sourceType == SOURCE_TYPE_WIFI_COMPLETE;
    }

    public boolean wifiTripUnCompleted() {
        return this.sourceType == SOURCE_TYPE_WIFI_UNCOMPLETE;
    }
}
