/*
 * Turns an advertising-config response into a single display entry for the trip guide view. Only
 * the first item of the advert list is used, and its name, title, text, icon, picture and jump URL
 * are copied through the setters.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.protocol.trip.response.TripAdvConfResponse;

import java.util.List;

/**
 * 行程引导天气的页面
 */

public class TripAdvConfEntity {
    public String advName;
    public String advTitle;
    public String advText;
    public String iconUrl;
    public String picUrl;
    public String jumpUrl;


    public static TripAdvConfEntity convert(TripAdvConfResponse.DataResponse dataResponse) {
        // Returns null for a null response, a null list or an empty list; the size check keeps
        // get(0) from throwing IndexOutOfBoundsException.
        if (dataResponse != null) {
            List<TripAdvConfResponse.AdvListResponse> advList = dataResponse.advList;
            if (advList != null && advList.size() > 0) {
                TripAdvConfEntity tripAdvConfEntity = new TripAdvConfEntity();
                // Later adverts are ignored, so with three entries only the one at index 0 is
                // used.
                TripAdvConfResponse.AdvListResponse advListResponse = dataResponse.advList.get(0);
                // Each value is copied as it is, so a null field in the response stays null here.
                tripAdvConfEntity.setAdvName(advListResponse.getAdvName());
                tripAdvConfEntity.setAdvText(advListResponse.getAdvText());
                tripAdvConfEntity.setAdvTitle(advListResponse.getAdvTitle());
                tripAdvConfEntity.setIconUrl(advListResponse.getIconUrl());
                tripAdvConfEntity.setPicUrl(advListResponse.getPicUrl());
                tripAdvConfEntity.setJumpUrl(advListResponse.getJumpUrl());
                return tripAdvConfEntity;
            }
        }
        return null;
    }

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public String getAdvText() {
        return advText;
    }

    public void setAdvText(String advText) {
        this.advText = advText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
