/*
 * Models one push message, filled either by Gson from a JSON string or field by field from an
 * Intent's extras. Gson builds the object through the implicit no-arg constructor, so a key
 * missing from the JSON keeps the field's initializer, such as an empty string or 0. Nullable
 * numeric fields are read through getters that turn null into 0. convertToOPPOEntity checks
 * pushType against the TYPE constants to decide which extra is required, and getHighest picks one
 * entity from a batch by comparing priority.
 */
package com.telsalia.ilife.push;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * In convertToOPPOEntity, TYPE_TRIP requires Itinerary_ID, TYPE_ACTIVITY requires url, TYPE_CAR
 * requires orderId and TYPE_ROUTER requires routerUrl. TYPE_LOG_OUT and any other value need no
 * extra.
 */
public class PushInfoEntity {

    //弹框示例相应
    public static final int TYPE_TRIP = 1; //行程详情
    public static final int TYPE_ACTIVITY = 2; //活动H5
    public static final int TYPE_LOG_OUT = 3; //登出
    public static final int TYPE_CAR = 4;   //爱车页
    public static final int TYPE_ROUTER = 5;    //跳转路由

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    /**
     * Kept as Integer so an absent key stays null, which getBusinessType reports as 0.
     */
    @SerializedName("businessType")
    public Integer businessType;
    @SerializedName("subOrderStatus")
    public String subOrderStatus = "";
    @SerializedName("exactOrderStatus")
    public String exactOrderStatus = "";
    /**
     * getHighest treats a smaller value as the higher priority and skips any entity whose priority
     * or timestamp is null.
     */
    @SerializedName("priority")
    public Integer priority;   //推送优先级
    @SerializedName("timestamp")
    public Long timestamp;     //推送时间戳

    @SerializedName("iconUrl")
    public String iconUrl = "";      //推送图标链接
    @SerializedName("url")
    public String url = "";
    @SerializedName("orderId")
    public String orderId = "";
    @SerializedName("routerType")
    public Integer routerType = 0;
    @SerializedName("routerUrl")
    public String routerUrl = "";
    /**
     * Primitive int, so a missing key leaves 0 rather than null.
     */
    @SerializedName("pushId")
    public int pushId;// 推送消息id
    @SerializedName("popupType")
    public Integer popupType;
    /**
     * Serialized under the same "Push_Type" key that convertToOPPOEntity reads from the Intent.
     */
    @SerializedName("Push_Type")
    public Integer pushType = 0;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @SerializedName("Cmd_id")
    public String cmdId = "";
    @SerializedName("Itinerary_ID")
    public String Itinerary_ID = "";
    @SerializedName("pushOrigin")
    public String pushOrigin;  //来源

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPushType(int type) {
        pushType = type;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public String getPushOrigin() {
        return pushOrigin;
    }

    public void setPushOrigin(String pushOrigin) {
        this.pushOrigin = pushOrigin;
    }

    public String getItinerary_ID() {
        return Itinerary_ID;
    }

    public void setItinerary_ID(String itinerary_ID) {
        Itinerary_ID = itinerary_ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPopupType() {
        return popupType == null ? 0 : popupType;
    }

    public void setPopupType(Integer popupType) {
        this.popupType = popupType;
    }

    public int getPushType() {
        return pushType == null ? 0 : pushType;
    }

    public int getPriority() {
        return priority == null ? 0 : priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public long getTimestamp() {
        return timestamp == null ? 0L : timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public int getBusinessType() {
        return businessType == null ? 0 : businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubOrderStatus() {
        return subOrderStatus;
    }

    public void setSubOrderStatus(String subOrderStatus) {
        this.subOrderStatus = subOrderStatus;
    }

    public String getExactOrderStatus() {
        return exactOrderStatus;
    }

    public void setExactOrderStatus(String exactOrderStatus) {
        this.exactOrderStatus = exactOrderStatus;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    /**
     * Returns a boxed Integer, but never null, because null is mapped to 0.
     */
    public Integer getRouterType() {
        return routerType == null ? 0 : routerType;
    }

    public void setRouterType(Integer routerType) {
        this.routerType = routerType;
    }

    /**
     * Null or empty input gives a default-filled entity instead of null. Malformed JSON makes Gson
     * throw, and this method does not catch it.
     */
    public static PushInfoEntity convertToEntity(String content) {
        if (!TextUtils.isEmpty(content)) {
            return new Gson().fromJson(content, PushInfoEntity.class);
        } else {
            return new PushInfoEntity();
        }
    }

    /**
     * Returns null when PushUtil.isOppo() is false, when Push_Type is absent or cannot be parsed,
     * or when the extra required by the type is empty. Any other type comes back with only
     * pushType set.
     */
    public static PushInfoEntity convertToOPPOEntity(Intent bundle) {
        PushInfoEntity pushInfoEntity = new PushInfoEntity();
        if (!PushUtil.isOppo()) {
            return null;
        }
        if (!bundle.hasExtra("Push_Type")) {
            return null;
        }
        // getIntExtra returns the default 0 when the extra was stored as a String. For example,
        // the string "5" gives 0 here and is then parsed to 5.
        int Push_Type = bundle.getIntExtra("Push_Type", 0);
        if (Push_Type == 0) {
            // 整型取不到时按字符串解析
            try {
                // A null or non-numeric string throws NumberFormatException and ends in null. The
                // string "0" parses to 0, matches no type branch, and still returns an entity.
                Push_Type = Integer.valueOf(bundle.getStringExtra("Push_Type"));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        pushInfoEntity.setPushType(Push_Type);
        if (Push_Type == PushInfoEntity.TYPE_TRIP) {
            String Itinerary_ID = bundle.getStringExtra("Itinerary_ID");
            if (TextUtils.isEmpty(Itinerary_ID)) {
                return null;
            } else {
                pushInfoEntity.setItinerary_ID(Itinerary_ID);
            }
        } else if (Push_Type == PushInfoEntity.TYPE_ACTIVITY) {
            String url = bundle.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {
                pushInfoEntity.setUrl(url);
            }
        } else if (Push_Type == PushInfoEntity.TYPE_CAR) {
            String orderId = bundle.getStringExtra("orderId");
            if (TextUtils.isEmpty(orderId)) {
                return null;
            } else {
                pushInfoEntity.setOrderId(orderId);
                // These two values are copied without a check, so a missing extra replaces the
                // empty-string default with null.
                pushInfoEntity.setSubOrderStatus(bundle.getStringExtra("subOrderStatus"));
                pushInfoEntity.setExactOrderStatus(bundle.getStringExtra("exactOrderStatus"));
            }
        } else if (Push_Type == PushInfoEntity.TYPE_ROUTER) {
            String routerUrl = bundle.getStringExtra("routerUrl");
            if (TextUtils.isEmpty(routerUrl)) {
                return null;
            } else {
                pushInfoEntity.setRouterUrl(routerUrl);
            }
        }
        return pushInfoEntity;
    }

    @Override
    public String toString() {
        // Builds a log string; the labels are joined to the values without separators.
        return "Push_Type ="
                + getPushType()
                + "Cmd_id"
                + getCmdId() + "Itinerary_ID =" + getItinerary_ID() + "url =" + getUrl() + "orderId" + getOrderId()
                + "subOrderStatus" + getSubOrderStatus() + "exactOrderStatus" + getExactOrderStatus() + "routerUrl =="
                + getRouterUrl() + " popupType = " + getPopupType();
    }


    /**
     * description: 以第一个 priority 与 timestamp 均不为空的消息为基线，
     * 其后 priority 数值更小的消息会替换基线
     */
    @Nullable
    public static PushInfoEntity getHighest(List<PushInfoEntity> pushInfoEntities) {
        // For example, with priorities [null, 3, 1, 2] and all timestamps set, the baseline is the
        // entry at index 1 (3), then 1 replaces it, and 2 does not. The result is the entity with
        // priority 1. An empty list, or one where no entry has both fields, returns null.
        PushInfoEntity highInfo = null;
        int index = 0;
        for (int i = 0; i < pushInfoEntities.size(); i++) {
            if (pushInfoEntities.get(i).priority != null && pushInfoEntities.get(i).timestamp != null) {
                highInfo = pushInfoEntities.get(i);
                index = i;
                break;
            }
        }
        if (highInfo != null) {
            for (int i = index + 1; i < pushInfoEntities.size(); i++) {
                PushInfoEntity entity = pushInfoEntities.get(i);
                if (entity.priority != null && entity.timestamp != null) {
                    // The strict less-than lets the earlier entry win on equal priority. The
                    // timestamp only filters entries and is never compared.
                    if (entity.priority.intValue() < highInfo.priority.intValue()) {
                        highInfo = entity;
                    }
                }
            }

        }
        return highInfo;
    }


}
