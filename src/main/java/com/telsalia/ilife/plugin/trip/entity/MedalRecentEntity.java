/*
 * Converts a recent-medals response into a list of MedalMainEntity items for display. Each
 * timestamp is scaled by 1000, and the name, icons, number, type, message and arrival count are
 * copied across.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.MedalRecentResponse;
import com.telsalia.ilife.plugin.trip.response.bean.MedalRecentBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MedalRecentEntity {

    public List<MedalMainEntity> medals;

    @Nullable
    public static MedalRecentEntity convert(@Nullable MedalRecentResponse.DataResponse data){
        // Always returns an object. Null data returns one whose medals list is still null, while
        // non-null data always yields a non-null list, empty if the source has no medals.
        MedalRecentEntity mainEntity = new MedalRecentEntity();
        if(data == null){
           return mainEntity;
        }

        List<MedalRecentBean> dataList = data.medals;
        mainEntity.medals = new ArrayList<>();
        if(dataList != null && !dataList.isEmpty()){
            for(MedalRecentBean model : dataList){
                MedalMainEntity entity = new MedalMainEntity();
                // The cast to long comes before the multiply, so the product is computed in long
                // arithmetic; 3 becomes 3000. enable, ownCount and ownType are never set here, so
                // getEnable returns false for these medals.
                entity.setDate((long) model.getDate() * 1000);
                entity.setIconUrl(model.getIconUrl());
                entity.setMedalNO(model.getMedalNO());
                entity.setMedalType(model.getMedalType());
                entity.setMessage(model.getMessage());
                entity.setName(model.getName());
                entity.setArriveCount(model.getArriveCount());
                entity.setHexagonIconUrl(model.getHexagonIconUrl());
                mainEntity.medals.add(entity);
            }
        }
        return mainEntity;
    }

    public List<MedalMainEntity> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalMainEntity> medals) {
        this.medals = medals;
    }
}
