/*
 * Holds one city's forecast list and the time it was fetched, and picks one day's entry from that
 * list. getWeather turns a timestamp into a local yyyy-MM-dd string and returns the first item
 * whose sDate begins with it. getTodayWeather does the same for the current time. copyInfo
 * overwrites this object from another instance and shares its WeatherItem objects rather than
 * cloning them.
 */
package com.telsalia.ilife.common.weather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WeatherInfo {

    public long time;
    public String cityName;
    public String cityCode;

    /**
     * 当前城市的天气预报列表
     */
    public ArrayList<WeatherItem> weathers;

    public WeatherInfo() {
        weathers = new ArrayList<>();
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public ArrayList<WeatherItem> getWeathers() {
        return weathers;
    }

    public long getTime() {
        return time;
    }

    /**
     * 拷贝标准天气实例
     */
    public void copyInfo(WeatherInfo info) {
        setCityCode(info.getCityCode());
        setCityName(info.getCityName());
        setTime(info.getTime());
        // Clearing first makes the list match the source exactly instead of appending to the old
        // items.
        weathers.clear();
        weathers.addAll(info.getWeathers());
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 添加一项天气预报
     */
    public void addItem(WeatherItem weather) {
        weathers.add(weather);
    }

    /**
     * 批量添加天气预报
     */
    public void addAllItem(ArrayList<WeatherItem> weather) {
        weathers.addAll(weather);
    }

    /**
     * 根据时间戳拿到天气实例
     */
    public WeatherItem getWeather(long time) {
        if (weathers.size() <= 0) {
            return null;
        }
        // The timestamp is formatted in the device's default time zone, so the day that matches
        // depends on that zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(time);
        for (WeatherItem weather : weathers) {
            // The prefix match lets an sDate that has extra text after the day still match; if
            // nothing matches, null is returned.
            if (weather.sDate.startsWith(date)) {
                return weather;
            }
        }
        return null;
    }

    /**
     * 获取今日天气
     */
    public WeatherItem getTodayWeather() {
        return getWeather(System.currentTimeMillis());
    }

    /**
     * 清空天气实例
     */
    public void clearData() {
        weathers.clear();
    }
}
