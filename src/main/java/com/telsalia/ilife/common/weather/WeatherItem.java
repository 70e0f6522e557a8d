/*
 * Holds one day's forecast as display-ready fields and formats them for the UI. convert copies a
 * response bean field by field, turns the high and low temperatures into strings, returns null for
 * a null bean and leaves iTemperature at 0. The getters append ℃ to temperatures and use
 * EMPTY_STRING when there is no dressing advice. They also turn sDate, expected as yyyy-MM-dd,
 * into a weekday or month-day label.
 */
package com.telsalia.ilife.common.weather;

import android.text.TextUtils;

import com.telsalia.ilife.protocol.trip.response.CommonGetWeatherResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 单日天气预报实例
 */
public class WeatherItem {

    /**
     * Placeholder that getDressTips shows when there is no dressing advice.
     */
    public static final String EMPTY_STRING = "--";

    public String sWeather;
    public String sDate;
    public String sDayTemp;
    public String sNightTemp;
    // 详细的描述
    public String sTips;
    // 空气质量
    public String sPM;
    public int sWeek;
    // 服务端给出的穿衣提示
    public String sDressingAdvice;

    // 实时气温
    public int iTemperature;

    // PM2.5
    public int iPM;
    public String sIcon;

    public static WeatherItem convert(CommonGetWeatherResponse.FutureWeatherListBean futureWeatherBean) {
        if (futureWeatherBean == null) {
            return null;
        }
        WeatherItem weatherItem = new WeatherItem();
        weatherItem.sDate = futureWeatherBean.date;
        // Appending "" turns the high into text; sDayTemp holds the high and sNightTemp the low.
        weatherItem.sDayTemp = futureWeatherBean.temperatureHigh + "";
        weatherItem.sNightTemp = futureWeatherBean.temperatureLow + "";
        weatherItem.sWeather = futureWeatherBean.weather;
        weatherItem.sWeek = futureWeatherBean.week;
        weatherItem.sIcon = futureWeatherBean.icon;
        weatherItem.sTips = futureWeatherBean.tips;
        weatherItem.iPM = futureWeatherBean.ipm;
        weatherItem.sPM = futureWeatherBean.spm;
        weatherItem.sDressingAdvice = futureWeatherBean.dressingAdvice;
        return weatherItem;
    }

    public int getPm25() {
        return iPM;
    }

    public int getRealTimeTemperature() {
        return iTemperature;
    }

    public String getWeather() {
        return sWeather;
    }

    public String getTemperature() {
        // The low comes first, then the high: with sNightTemp "3" and sDayTemp "12" this gives
        // "3℃~12℃".
        return sNightTemp + "℃~" + sDayTemp + "℃";
    }

    public String getDayTemp() {
        return sDayTemp + "℃";
    }

    public String getNightTemp() {
        return sNightTemp + "℃";
    }

    public String getDressTips() {
        // A null or empty value yields EMPTY_STRING.
        if (TextUtils.isEmpty(sDressingAdvice)) {
            return EMPTY_STRING;
        }
        return sDressingAdvice;
    }

    public String getWeatherImg() {
        return this.sIcon;
    }

    public String getTips() {
        return this.sTips;
    }

    public String getAirQuality() {
        return this.sPM;
    }

    public String getWeekString() {
        String format = "E";
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdfDay = new SimpleDateFormat(format);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        String dd = sdfDate.format(d);
        // Unlike WeatherInfo.getWeather, this needs sDate to equal today's formatted date exactly,
        // not just start with it.
        if (dd.equals(sDate)) {
            return "今天";
        }
        try {
            Date day = sdfDate.parse(sDate);
            // The "E" pattern gives the default locale's short weekday name.
            String dstr = sdfDay.format(day);
            return dstr;
        } catch (Exception pe) {
            pe.printStackTrace();
        }
        return "";
    }

    public String getDayString() {
        // Month and day are written without leading zeros.
        SimpleDateFormat targetSdf = new SimpleDateFormat("M月d日");//要转换的时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            final Date date = sdf.parse(sDate);
            String dstr = targetSdf.format(date);
            return dstr;
        } catch (Exception pe) {
            pe.printStackTrace();
        }
        return "";
    }
}
