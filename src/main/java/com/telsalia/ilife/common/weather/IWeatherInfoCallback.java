/*
 * WeatherManager reports each weather request here: 0 with the data, or -1 with null.
 */
package com.telsalia.ilife.common.weather;

/**
 * 默认使用IWeatherInfoCallback回调，
 * 当请求的城市不在当前缓存时WeatherManager
 * 会自动保存新添加的城市的天气信息
 */
public interface IWeatherInfoCallback {
    void OnGetWeatherOver(int iResult, WeatherInfo weather);
}
