/*
 * Builds a user's medal collection from a MedalUserResponse payload. Owned medals become
 * MedalMainEntity items, other medals become MedalCollectEntity items carrying like state and
 * count, and the owned and total counts are copied across. Because the class is Serializable, the
 * result, with both lists, can be passed whole between screens.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.MedalUserResponse;
import com.telsalia.ilife.plugin.trip.response.bean.MedalBean;
import com.telsalia.ilife.plugin.trip.response.bean.MedalCollectBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedalUserEntity implements Serializable {

    /**
     * A fixed serialization id, so stored or passed instances keep matching this class across
     * changes.
     */
    public static final long serialVersionUID = 8838069723503361315L;
    // 拥有的勋章
    public List<MedalMainEntity> medals;
    // 其他勋章
    public List<MedalCollectEntity> otherMedals;
    // 拥有的勋章数量
    public int ownCounts;
    // 勋章总数
    public int totalCounts;

    /**
     * Returns null only for null data. Otherwise both lists are created up front, so they are
     * never null, only empty when the payload has no entries. Items keep the payload order.
     */
    public static MedalUserEntity convert(MedalUserResponse.DataResponse data){
        if(data == null){
            return null;
        }

        MedalUserEntity mainEntity = new MedalUserEntity();
        mainEntity.medals = new ArrayList<MedalMainEntity>();
        mainEntity.otherMedals = new ArrayList<MedalCollectEntity>();
        List<MedalBean> dataList = data.medals;
        List<MedalCollectBean> collectList = data.otherMedals;
        if(dataList != null && !dataList.isEmpty()){
            for(MedalBean model : dataList){
                MedalMainEntity entity = new MedalMainEntity();
                // The date is scaled by 1000 before it is stored, so 5 becomes 5000.
                // hexagonIconUrl is not copied here, so it stays null for these medals.
                entity.setDate(model.getDate() * 1000);
                entity.setEnable(model.getEnable());
                entity.setIconUrl(model.getIconUrl());
                entity.setMedalNO(model.getMedalNO());
                entity.setName(model.getName());
                entity.setOwnCount(model.getOwnCount());
                entity.setOwnType(model.getOwnType());
                entity.setMedalType(model.getMedalType());
                entity.setArriveCount(model.getArriveCount());
                entity.setMessage(model.getMessage());
                mainEntity.medals.add(entity);
            }
        }

        if(collectList != null && !collectList.isEmpty()){
            for(MedalCollectBean model : collectList){
                MedalCollectEntity entity = new MedalCollectEntity();
                // Only the like flag, like count, type and medal number are carried; any other
                // field on the collect bean is dropped.
                entity.setLike(model.isLike());
                entity.setLikeCount(model.getLikeCount());
                entity.setType(model.getType());
                entity.setMedalNO(model.getMedalNO());
                mainEntity.otherMedals.add(entity);
            }
        }
        // Both counts come straight from the payload and are not derived from the list sizes, so
        // ownCounts need not equal medals.size().
        mainEntity.setOwnCounts(data.ownCounts);
        mainEntity.setTotalCounts(data.totalCounts);
        return mainEntity;
    }

    public List<MedalMainEntity> getMedals() {
        return medals;
    }

    public List<MedalCollectEntity> getOtherMedals() {
        return otherMedals;
    }

    public int getOwnCounts() {
        return ownCounts;
    }

    public int getTotalCounts() {
        return totalCounts;
    }

    public void setMedals(List<MedalMainEntity> medals) {
        this.medals = medals;
    }

    public void setOtherMedals(List<MedalCollectEntity> otherMedals) {
        this.otherMedals = otherMedals;
    }

    public void setOwnCounts(int ownCounts) {
        this.ownCounts = ownCounts;
    }

    public void setTotalCounts(int totalCounts) {
        this.totalCounts = totalCounts;
    }
}
