/*
 * Holds one medal's detail page data built by convert from the server response: its identity,
 * image, text, time, train type, attribute pairs and like state. The setters for the like flag and
 * enable flag turn null into false, so after convert both Booleans are non-null, while the
 * attribute list is left null when the server sent none.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.plugin.trip.response.MedalDetailResponse;
import com.telsalia.ilife.plugin.trip.response.bean.AttributeBean;

import java.util.ArrayList;
import java.util.List;

public class MedalDetailEntity {

    /**
     * 勋章编号
     */
    public String medalNO;

    /**
     * 勋章资源图
     */
    public String iconUrl;

    /**
     * 勋章名称
     */
    public String name;

    /**
     * 勋章描述
     */
    public String description;

    /**
     * 勋章获取时间
     */
    public long date;
    /**
     * 车型
     */
    public String trainType;

    /**
     * 勋章属性
     */
    public List<AttributeEntity> attribute;
    /**
     * 是否点赞
     */
    public Boolean isLike;

    /**
     * 点赞数量
     */
    public long likeCount;

    /**
     * 点赞是否可用
     */
    public Boolean enable;

    /**
     * 勋章所属类型
     */
    public int ownType;

    /**
     * Returns null for null data. Attribute pairs are copied into new AttributeEntity objects only
     * when the source list has items, so an empty or null source leaves attribute null rather than
     * an empty list.
     */
    public static MedalDetailEntity convert(MedalDetailResponse.DataResponse originBean) {
        if (null == originBean) {
            return null;
        }
        MedalDetailEntity data = new MedalDetailEntity();
        List<AttributeBean> originAttr = originBean.attribute;
        if (null != originAttr && !originAttr.isEmpty()) {
            List<AttributeEntity> entity = new ArrayList<>();
            for (AttributeBean originBody : originAttr) {
                AttributeEntity bean = new AttributeEntity();
                bean.setAttrName(originBody.getAttrName());
                bean.setAttrValue(originBody.getAttrValue());
                entity.add(bean);
            }
            data.setAttribute(entity);
        }
        data.setMedalNO(originBean.medalNO);
        data.setIconUrl(originBean.iconUrl);
        data.setName(originBean.name);
        data.setOwnType(originBean.ownType);
        // The server sends seconds; multiplying by 1000L in long arithmetic gives milliseconds, so
        // 120 becomes 120000.
        data.setDate(originBean.date * 1000L); // second => milli-second
        data.setDescription(originBean.description);
        data.setLikeCount(originBean.likeCount);
        // Going through the setters rather than assigning the fields applies their null-to-false
        // rule.
        data.setLike(originBean.isLike);
        data.setEnable(originBean.enable);
        data.setTrainType(originBean.trainType);
        return data;
    }

    public Boolean getEnable() {
        return enable;
    }

    /**
     * A null argument becomes false, so getEnable returns null only if the field was never set at
     * all.
     */
    public void setEnable(Boolean enable) {
        this.enable = enable == null ? false : enable;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public Boolean getLike() {
        return isLike;
    }

    /**
     * Same null-to-false rule as setEnable; for example setLike(null) stores Boolean.FALSE.
     */
    public void setLike(Boolean like) {
        isLike = like == null ? false : like;
    }

    public String getMedalNO() {
        return medalNO;
    }

    public void setMedalNO(String medalNO) {
        this.medalNO = medalNO;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDate() {
        return date;
    }

    /**
     * Stores its argument as is, so callers must pass milliseconds to match what convert stores.
     */
    public void setDate(long date) {
        this.date = date;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public List<AttributeEntity> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<AttributeEntity> attribute) {
        this.attribute = attribute;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }
}
