/*
 * Holds one train trip's display and timing data. It is filled by setters or by direct field
 * writes, since every field is public. getFullTrainNo() builds the displayed train number from
 * trainNO and an optional secondTrainNumber. The wifi checks classify the trip only by comparing
 * sourceType with the two constants defined here.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.text.TextUtils;

/**
 * 列车详情出发地目的地信息model
 */
public class TripItemInfoModel {

    /**
     * date_and_train, source_info and destination_info are ready-made text. Nothing here derives
     * them from the station names or timestamps below, so each must be set separately.
     */
    public String date_and_train;

    public String source_info;

    public String destination_info;

    public String startStationName;
    public String endStationName;
    /**
     * Plain longs with no unit enforced here. Nothing checks that endTimestamp comes after
     * startTimestamp.
     */
    public long startTimestamp;
    public long endTimestamp;
    public String distance;
    public String trainNO;
    public String secondTrainNumber;
    public boolean countIn;
    public String travelId;
    public int sourceType;
    /**
     * Any sourceType other than these two constants, including the default 0, makes every wifi
     * check below return false.
     */
    public static final int SOURCE_TYPE_WIFI_UNCOMPLETE = 15;
    public static final int SOURCE_TYPE_WIFI_COMPLETE = 16;

    public String getFullTrainNo(){
      // Example: trainNO "G1" with secondTrainNumber "G2" gives "G1/G2". A null or empty second
      // number returns trainNO unchanged, so no trailing slash appears.
      return  TextUtils.isEmpty(secondTrainNumber)?trainNO:trainNO+"/"+secondTrainNumber;
    }

    /**
     * Performs the same test as isWifiUnComplete(). The two methods would have to be changed
     * together if the rule ever changes.
     */
    public boolean wifiTripUnCompleted(){
        return sourceType == SOURCE_TYPE_WIFI_UNCOMPLETE;
    }
    public boolean isWifiUnComplete(){
        return sourceType == SOURCE_TYPE_WIFI_UNCOMPLETE;
    }

    public boolean wifiTripCompleted(){
        return sourceType == SOURCE_TYPE_WIFI_COMPLETE;
    }

    /**
     * True for either constant, so it equals wifiTripUnCompleted() || wifiTripCompleted(). For
     * example, sourceType 16 gives true and 14 gives false.
     */
    public boolean isWifiTrip(){
      return sourceType == SOURCE_TYPE_WIFI_UNCOMPLETE || sourceType == SOURCE_TYPE_WIFI_COMPLETE;
    }

    public String getDate_and_train() {
        return date_and_train;
    }

    public String getSource_info() {
        return source_info;
    }

    public String getDestination_info() {
        return destination_info;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getDistance() {
        return distance;
    }

    public String getTrainNO() {
        return trainNO;
    }

    public String getSecondTrainNumber() {
        return secondTrainNumber;
    }

    public String getTravelId() {
        return travelId;
    }

    public boolean isCountIn() {
        return countIn;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setDate_and_train(String date_and_train) {
        this.date_and_train = date_and_train;
    }

    public void setSource_info(String source_info) {
        this.source_info = source_info;
    }

    public void setDestination_info(String destination_info) {
        this.destination_info = destination_info;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setTrainNO(String trainNO) {
        this.trainNO = trainNO;
    }

    public void setSecondTrainNumber(String secondTrainNumber) {
        this.secondTrainNumber = secondTrainNumber;
    }

    public void setCountIn(boolean countIn) {
        this.countIn = countIn;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
