/*
 * Carries a medal collect or uncollect request and its like state; it is Serializable with a fixed
 * serialVersionUID, so stored or sent forms stay readable while the fields are unchanged.
 */
package com.telsalia.ilife.plugin.trip.entity;

import java.io.Serializable;

public class MedalCollectEntity implements Serializable{

    public static final long serialVersionUID = -7119174399244720208L;
    /**
     * 收藏勋章号码
     */
    public String medalNO;

    /**
     * 收藏类型  1:收藏  2:取消收藏
     */
    public int type;

    public long likeCount;

    public Boolean isLike;

    /**
     * Treats a null isLike, which is the default, as false, so the unboxing never fails.
     */
    public boolean isLike() {
        return isLike == null ? false : isLike;
    }

    public void setLike(Boolean like) {
        isLike = like;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public String getMedalNO() {
        return medalNO;
    }

    public void setMedalNO(String medalNO) {
        this.medalNO = medalNO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
