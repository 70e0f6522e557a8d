/*
 * Turns a travel-history map response into city points and route lines, plus the values a map view
 * needs to frame and scale them. convert creates the model and passes it into convertCity, which
 * fills the city list while writing the latitude and longitude bounds and the largest start and
 * end counts back into that same model; convertLine then copies the lines and leaves those values
 * untouched. Counts and coordinates stay as strings in the two nested types and are parsed only
 * while bounds and maxima are worked out.
 */
package com.telsalia.ilife.plugin.trip.entity;

import android.text.TextUtils;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.protocol.trip.response.HistoryMapResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryTripModel {

    public List<CityDto> cityList;
    public List<LineDto> lineList;

    /**
     * Bounding box of all city coordinates, filled by convertCity; all four stay 0.0 when the city
     * list is null or empty.
     */
    public double maxLongitude;
    public double minLongitude;
    public double maxLatitude;
    public double minLatitude;

    /**
     * Largest parsed start and end count over all cities; they start at 0, so counts that are
     * zero, negative or unparsable never raise them.
     */
    public int maxGoCount = 0;
    public int maxEndCount = 0;

    /**
     * Parses a count string, returning 0 for null, empty or any text Integer.parseInt rejects; for
     * example "12" gives 12, while "abc" and "" both give 0.
     */
    public static int getStringCountValue(String countValue) {
        if (TextUtils.isEmpty(countValue)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(countValue);
            } catch (Exception e) {
                return 0;
            }
        }

    }

    /**
     * Returns null when the response or its data is null. City conversion runs first and writes
     * bounds and maxima into the new entity; line conversion does not change them.
     */
    public static HistoryTripModel convert(HistoryMapResponse originBody) {
        if (null == originBody || originBody.data == null) {
            return null;
        }
        HistoryTripModel entity = new HistoryTripModel();
        entity.setCityList(convertCity(originBody.data.getCityList(), entity));
        entity.setLineList(convertLine(originBody.data.getLineList(), entity));
        return entity;
    }

    /**
     * Returns a new list each call, empty for null or empty input, in which case dto is left
     * untouched. Latitude and longitude must be numeric text, since each is parsed with
     * Double.valueOf to compare against the bounds.
     */
    public static List<CityDto> convertCity(List<HistoryMapResponse.CityDto> originBody, HistoryTripModel dto) {
        List<CityDto> cityList = new ArrayList<>();
        if (null == originBody || originBody.isEmpty()) {
            return cityList;
        }
        // Seeding all four bounds from the first city, rather than from 0, keeps the box from
        // always including the point 0,0; the loop then visits this city again, which changes
        // nothing.
        HistoryMapResponse.CityDto item = originBody.get(0);
        dto.setMinLatitude(Double.valueOf(item.getLatitude()));
        dto.setMinLongitude(Double.valueOf(item.getLongitude()));
        dto.setMaxLatitude(Double.valueOf(item.getLatitude()));
        dto.setMaxLongitude(Double.valueOf(item.getLongitude()));

        for (HistoryMapResponse.CityDto originBean : originBody) {
            CityDto cityDto = new CityDto();
            cityDto.setEndCount(originBean.getEndCount());
            cityDto.setLatitude(originBean.getLatitude());
            cityDto.setLongitude(originBean.getLongitude());
            cityDto.setName(originBean.getName());
            cityDto.setStartCount(originBean.getStartCount());
            cityList.add(cityDto);

            // Each city widens the box only past the current edge; for latitudes "30.5", "39.9",
            // "22.3" the seed is 30.5 for both edges, the second raises max to 39.9 and the third
            // lowers min to 22.3.
            if (Double.valueOf(originBean.getLatitude()) < dto.getMinLatitude()) {
                dto.setMinLatitude(Double.valueOf(originBean.getLatitude()));
            }
            if (Double.valueOf(originBean.getLatitude()) > dto.getMaxLatitude()) {
                dto.setMaxLatitude(Double.valueOf(originBean.getLatitude()));
            }
            if (Double.valueOf(originBean.getLongitude()) < dto.getMinLongitude()) {
                dto.setMinLongitude(Double.valueOf(originBean.getLongitude()));
            }
            if (Double.valueOf(originBean.getLongitude()) > dto.getMaxLongitude()) {
                dto.setMaxLongitude(Double.valueOf(originBean.getLongitude()));
            }

            // Maxima use the lenient count parser, so a city with startCount "abc" counts as 0 and
            // the others still compete; with start counts "12" and "7" the model ends with 12.
            int countGo = getStringCountValue(originBean.getStartCount());
            int countEnd = getStringCountValue(originBean.getEndCount());
            if (countGo > dto.getMaxStartCount()) {
                dto.setMaxStartCount(countGo);
            }
            if (countEnd > dto.getMaxEndCount()) {
                dto.setMaxEndCount(countEnd);
            }
        }
        return cityList;
    }

    /**
     * Copies each line field for field into a new list, empty for null input; no coordinates or
     * counts are parsed here, so any text passes through as it is.
     */
    public static List<LineDto> convertLine(List<HistoryMapResponse.LineDto> originBody, HistoryTripModel dto) {
        List<LineDto> lineList = new ArrayList<>();
        if (null == originBody) {
            return lineList;
        }
        for (HistoryMapResponse.LineDto originBean : originBody) {
            LineDto lineDto = new LineDto();
            lineDto.setArriveName(originBean.getArriveName());
            lineDto.setBackCount(originBean.getBackCount());
            lineDto.setEndLatitude(originBean.getEndLatitude());
            lineDto.setStartLatitude(originBean.getStartLatitude());
            lineDto.setStartName(originBean.getStartName());
            lineDto.setEndLongitude(originBean.getEndLongitude());
            lineDto.setGoCount(originBean.getGoCount());
            lineDto.setStartLongitude(originBean.getStartLongitude());
            lineList.add(lineDto);
        }
        return lineList;
    }

    public List<CityDto> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityDto> cityList) {
        this.cityList = cityList;
    }

    public List<LineDto> getLineList() {
        return lineList;
    }

    public void setLineList(List<LineDto> lineList) {
        this.lineList = lineList;
    }

    public double getMaxLongitude() {
        return maxLongitude;
    }

    public void setMaxLongitude(double maxLongitude) {
        this.maxLongitude = maxLongitude;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public void setMinLongitude(double minLongitude) {
        this.minLongitude = minLongitude;
    }

    public double getMaxLatitude() {
        return maxLatitude;
    }

    public void setMaxLatitude(double maxLatitude) {
        this.maxLatitude = maxLatitude;
    }

    public double getMinLatitude() {
        return minLatitude;
    }

    public void setMinLatitude(double minLatitude) {
        this.minLatitude = minLatitude;
    }

    /**
     * Reads and writes maxGoCount despite the StartCount name; convertCity compares parsed
     * startCount values against it.
     */
    public int getMaxStartCount() {
        return maxGoCount;
    }

    public void setMaxStartCount(int maxGoCount) {
        this.maxGoCount = maxGoCount;
    }

    public int getMaxEndCount() {
        return maxEndCount;
    }

    public void setMaxEndCount(int maxEndCount) {
        this.maxEndCount = maxEndCount;
    }

    /**
     * One city point; fields keep the server's text form, and the SerializedName keys fix the JSON
     * names Gson uses when the type is serialized.
     */
    public static class CityDto implements DontObfuscateInterface, Serializable {

        @SerializedName("endCount")
        public String endCount;

        @SerializedName("latitude")
        public String latitude;

        @SerializedName("longitude")
        public String longitude;

        @SerializedName("name")
        public String name;

        @SerializedName("startCount")
        public String startCount;

        public String getEndCount() {
            return endCount;
        }

        public void setEndCount(String endCount) {
            this.endCount = endCount;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartCount() {
            return startCount;
        }

        public void setStartCount(String startCount) {
            this.startCount = startCount;
        }
    }

    /**
     * One route between two named points, with go and back counts and both ends' coordinates, all
     * kept as text under fixed JSON keys.
     */
    public static class LineDto implements DontObfuscateInterface, Serializable {

        @SerializedName("arriveName")
        public String arriveName;

        @SerializedName("backCount")
        public String backCount;

        @SerializedName("endLatitude")
        public String endLatitude;

        @SerializedName("endLongitude")
        public String endLongitude;

        @SerializedName("goCount")
        public String goCount;

        @SerializedName("startLatitude")
        public String startLatitude;

        @SerializedName("startLongitude")
        public String startLongitude;

        @SerializedName("startName")
        public String startName;

        public String getArriveName() {
            return arriveName;
        }

        public void setArriveName(String arriveName) {
            this.arriveName = arriveName;
        }

        public String getBackCount() {
            return backCount;
        }

        public void setBackCount(String backCount) {
            this.backCount = backCount;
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

        public String getStartName() {
            return startName;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }
    }

}
