package com.telsalia.ilife.protocol.trip.response;

import com.google.gson.annotations.SerializedName;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

/**
 * The user's past trips for the history map: the cities visited (with departure and arrival
 * counts) and the lines travelled between them. Coordinates and counts come as text.
 */
public class HistoryMapResponse extends CRGTBaseResponseModel {

    @SerializedName("data")
    public Data data;

    public static class Data implements DontObfuscateInterface {
        @SerializedName("cityList")
        public List<CityDto> cityList;

        @SerializedName("lineList")
        public List<LineDto> lineList;

        public List<CityDto> getCityList() {
            return cityList;
        }

        public List<LineDto> getLineList() {
            return lineList;
        }
    }

    public static class CityDto implements DontObfuscateInterface {
        @SerializedName("name")
        public String name;

        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        @SerializedName("startCount")
        public String startCount;

        @SerializedName("endCount")
        public String endCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getStartCount() {
            return startCount;
        }

        public void setStartCount(String startCount) {
            this.startCount = startCount;
        }

        public String getEndCount() {
            return endCount;
        }

        public void setEndCount(String endCount) {
            this.endCount = endCount;
        }

    }

    public static class LineDto implements DontObfuscateInterface {
        @SerializedName("startName")
        public String startName;

        @SerializedName("arriveName")
        public String arriveName;

        @SerializedName("startLatitude")
        public String startLatitude;

        @SerializedName("startLongitude")
        public String startLongitude;

        @SerializedName("endLatitude")
        public String endLatitude;

        @SerializedName("endLongitude")
        public String endLongitude;

        @SerializedName("goCount")
        public String goCount;

        @SerializedName("backCount")
        public String backCount;

        public String getStartName() {
            return startName;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public String getArriveName() {
            return arriveName;
        }

        public void setArriveName(String arriveName) {
            this.arriveName = arriveName;
        }

        public String getStartLatitude() {
            return startLatitude;
        }

        public void setStartLatitude(String startLatitude) {
            this.startLatitude = startLatitude;
        }

        public String getStartLongitude() {
            return startLongitude;
        }

        public void setStartLongitude(String startLongitude) {
            this.startLongitude = startLongitude;
        }

        public String getEndLatitude() {
            return endLatitude;
        }

        public void setEndLatitude(String endLatitude) {
            this.endLatitude = endLatitude;
        }

        public String getEndLongitude() {
            return endLongitude;
        }

        public void setEndLongitude(String endLongitude) {
            this.endLongitude = endLongitude;
        }

        public String getGoCount() {
            return goCount;
        }

        public void setGoCount(String goCount) {
            this.goCount = goCount;
        }

        public String getBackCount() {
            return backCount;
        }

        public void setBackCount(String backCount) {
            this.backCount = backCount;
        }

    }
}
