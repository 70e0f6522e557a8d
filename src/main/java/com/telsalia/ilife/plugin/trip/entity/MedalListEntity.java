/*
 * Turns a paged trip-list response into entities. convert copies the paging counts and maps each
 * MedalCityBean to a new MedalCityEntity, field by field, keeping source order.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.MedalListResponse;
import com.telsalia.ilife.plugin.trip.response.bean.MedalCityBean;

import java.util.ArrayList;
import java.util.List;

public class MedalListEntity {

    public int totalPage;
    public int totalSize;
    public List<MedalCityEntity> tripList;

    public static MedalListEntity convert(MedalListResponse.DataResponse data){
        if(data == null){
            return null;
        }

        MedalListEntity mainEntity = new MedalListEntity();
        mainEntity.setTotalPage(data.totalPage);
        mainEntity.setTotalSize(data.totalSize);
        List<MedalCityBean> dataList = data.tripList;
        // tripList stays null when the source list is null or empty, so callers of getTripList
        // must handle null rather than an empty list. Two source trips give a list of two
        // entities.
        if(dataList != null && dataList.size() > 0){
            mainEntity.tripList = new ArrayList<>();
            // Each bean contributes six copied fields: arrive city, milePer, start city, count,
            // mileage and time. Any other bean field is dropped.
            for(MedalCityBean model : data.tripList){
                MedalCityEntity entity = new MedalCityEntity();
                entity.setArriveCity(model.getArriveCity());
                entity.setMilePer(model.getMilePer());
                entity.setStartCity(model.getStartCity());
                entity.setTotalCount(model.getTotalCount());
                entity.setTotalMile(model.getTotalMile());
                entity.setTotalTime(model.getTotalTime());
                mainEntity.tripList.add(entity);
            }
        }

        return mainEntity;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public List<MedalCityEntity> getTripList() {
        return tripList;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setTripList(List<MedalCityEntity> tripList) {
        this.tripList = tripList;
    }
}
