package com.telsalia.ilife.plugin.sessionmanager.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Home block "1113": the new-user gift picture, filled by Gson from JSON.
 */
public class HomeUserGift extends BaseHomeBlock {

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("linkUrl")
    public String linkUrl;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }
}
