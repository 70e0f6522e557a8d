/*
 * Gson-mapped control record for one video or album, covering titles, cover images, pricing,
 * source and counters. Callers read it mostly through its public fields. The getters rename fields
 * rather than compute anything. The exceptions are getAlgorithm and getShareUrl, which turn null
 * into an empty string, and isFree and isLiked, which test a single code each.
 */
package com.telsalia.android.recreation.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TVideoCtrlInfo implements Serializable {
    @SerializedName("anchorName")
    public String anchorName;
    @SerializedName("anchorUrl")
    public String anchorUrl;
    @SerializedName("bitMap")
    public int bitMap;
    @SerializedName("bitMapDesc")
    public String bitMapDesc;
    @SerializedName("bitMapName")
    public String bitMapName;
    @SerializedName("chargeType")
    public int chargeType;
    @SerializedName("cid")
    public int cid;
    @SerializedName("coverPicHzUrl_4G")
    public String coverPicHzUrl_4G;
    @SerializedName("coverPicHzUrl")
    public String coverPicHzUrl;
    @SerializedName("coverPicVtUrl_4G")
    public String coverPicVtUrl_4G;
    @SerializedName("coverPicVtUrl")
    public String coverPicVtUrl;
    @SerializedName("desc")
    public String desc;
    @SerializedName("esource")
    public int esource;
    @SerializedName("esourceName")
    public String esourceName;
    @SerializedName("freeSecond")
    public int freeSecond;
    @SerializedName("haveNum")
    public int haveNum;
    @SerializedName("makeTime")
    public int makeTime;
    @SerializedName("pictureUrl")
    public String pictureUrl;
    @SerializedName("pid")
    public int pid;
    @SerializedName("price")
    public int price;
    @SerializedName("shareUrl")
    public String shareUrl;
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("tag")
    public int tag;
    @SerializedName("tagName")
    public String tagName;
    @SerializedName("timeLong")
    public int timeLong;
    @SerializedName("title")
    public String title;
    @SerializedName("weight")
    public int weight;
    @SerializedName("allNum")
    public int allNum;
    @SerializedName("group")
    public int group;

    @SerializedName("doubanScore")
    public String doubanScore;

    @SerializedName("payType")
    public int payType;

    @SerializedName("algorithm")
    public String algorithm;

    @SerializedName("likeFlag")
    public int likeFlag;

    @SerializedName("discountType")
    public int discountType;

    @SerializedName("originCid")
    public String originCid;
    @SerializedName("originAnchorId")
    public String originAnchorId;
    @SerializedName("playCount")
    public String playCount;

    public String getAlgorithm() {
        return algorithm != null ? algorithm : "";
    }

    /**
     * Returns picHzUrl, bound to the JSON key picHzUrl, rather than either coverPicHzUrl field;
     * getCoverVtUrl does the same with picVtUrl.
     */
    public String getCoverHzUrl() {
        return picHzUrl;
    }

    public String getCoverVtUrl() {
        return picVtUrl;
    }

    /**
     * timeLong is an int here, while TVideoNode keeps its own timeLong as a long.
     */
    public int getDurationSecond() {
        return timeLong;
    }

    public int getHaveNum() {
        return haveNum;
    }

    public int getMakeTime() {
        return makeTime;
    }

    public String getShareUrl() {
        return shareUrl != null ? shareUrl : "";
    }

    public int getSource() {
        return esource;
    }

    public int getTag() {
        return tag;
    }

    /**
     * True only for chargeType 0, the value VideoCharge names VIDEO_CHARGE_TYPE_FREE; 1 and any
     * other code count as not free.
     */
    public boolean isFree() {
        return chargeType == 0;
    }

    /**
     * Only likeFlag 1 counts as liked; 0 or any other value gives false.
     */
    public boolean isLiked() {
        return likeFlag == 1;
    }

    /**
     * Declared after the methods, but Gson binds fields by key, so their position has no effect.
     */
    @SerializedName("picHzUrl")
    public String picHzUrl;
    @SerializedName("picVtUrl")
    public String picVtUrl;

    public void setHaveNum(int haveNum) {
        this.haveNum = haveNum;
    }
}
