/*
 * Holds the icon of a lit medal; convert never returns null, giving an entity with a null iconUrl
 * when the response data is null, so callers can read the field without a null check on the
 * entity.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.LightMedalResponse;

import org.jetbrains.annotations.Nullable;

/**
 * 勋章-亮起勋章 资源数据
 */
public class LightMedalEntity {
    /**
     * 点亮勋章 资源图
     */
    public String iconUrl;

    @Nullable
    public static LightMedalEntity convert(@Nullable LightMedalResponse.DataResponse originBean) {
        LightMedalEntity data = new LightMedalEntity();
        if (null == originBean) {
            return data;
        }
        data.setIconUrl(originBean.iconUrl);
        return data;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
