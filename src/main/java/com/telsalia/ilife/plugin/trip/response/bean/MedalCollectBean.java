/*
 * Carries a medal number, an int type, a like count and an isLike flag, filled by Gson through the
 * key in each @SerializedName.
 */
package com.telsalia.ilife.plugin.trip.response.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedalCollectBean implements DontObfuscateInterface, Serializable {

    /**
     * The field keeps the JSON key name isLike, while its accessors follow the boolean bean
     * pattern isLike() and setLike().
     */
    @SerializedName("isLike")
    public boolean isLike;
    /**
     * A primitive long, so a missing count reads as 0.
     */
    @SerializedName("likeCount")
    public long likeCount;
    @SerializedName("medalNO")
    public String medalNO;
    @SerializedName("type")
    public int type;

    public long getLikeCount() {
        return likeCount;
    }

    public String getMedalNO() {
        return medalNO;
    }

    public int getType() {
        return type;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setMedalNO(String medalNO) {
        this.medalNO = medalNO;
    }

    public void setType(int type) {
        this.type = type;
    }
}
