package com.telsalia.ilife.common.service;

import android.app.Activity;
import android.os.Bundle;

import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.service.IService;

/**
 * Car and taxi features exposed as an IService; results come back through Callback.
 */
public interface CarService extends IService {

    /**
     * 获取开通城市列表
     *
     * @param from             from
     */
    void loadCityList(int[] from, Callback<Bundle> callback);

    /**
     * 获取出租车服务开通状态
     *
     * @param cityCode cityCode
     */
    void loadTaxiService(String cityCode, Callback<CityEntity> callback);

    /**
     * 安装 创建快捷方式的快捷键
     * @param activity Activity
     */
    void installPinnedShortcut(Activity activity);

    /**
     * 获取开通城市列表
     *
     * @param from             from
     * @param locateCity       locateCity
     */
    void loadCityList(int[] from, String locateCity, Callback<Bundle> callback);
}
