/*
 * Maps the safety-center response into a list of service items, and finds one of them by its type
 * string.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import android.text.TextUtils;

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.SafeCenterResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 安全中心服务项
 */
public class SafeCenterEntity {

    public String name;
    public String type;
    public String iconUrl;
    public String url;

    /**
     * Returns null, not an empty list, when the response is null or its data is empty. Otherwise
     * it returns one entity per data bean, in the same order.
     */
    public static List<SafeCenterEntity> convert(SafeCenterResponse response) {
        List<SafeCenterEntity> list = null;
        if (response != null && response.data.size() != 0) {
            list = new ArrayList<>();
            for (SafeCenterResponse.DataBean dataBean : response.data) {
                SafeCenterEntity item = new SafeCenterEntity();
                item.name = dataBean.name;
                item.type = dataBean.type;
                item.iconUrl = dataBean.iconUrl;
                item.url = dataBean.url;

                list.add(item);
            }
        }

        return list;
    }

    /**
     * Returns the first item whose type equals the given one. Returns null when the list is null
     * or empty, when the type is empty, or when nothing matches.
     */
    public static SafeCenterEntity getSafeEntityInfo(List<SafeCenterEntity> list,String type) {
        if(list == null || list.size() == 0 || TextUtils.isEmpty(type)) {
            return  null;
        }

        for(SafeCenterEntity item : list) {
            if(type.equals(item.type)) {
                return  item;
            }
        }

        return null;
    }
}
