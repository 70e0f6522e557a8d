package com.telsalia.ilife.plugin.sessionmanager.home.bean;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Home block "1108": the activity banner beside the header, filled by Gson from JSON.
 */
public class HomeActiveBean extends BaseHomeBlock {

    /**
     * Read from the JSON key iconList; only the first item is shown.
     */
    @SerializedName("iconList")
    public List<Item> items;

    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Item implements DontObfuscateInterface {

        public String id;

        /**
         * An empty image URL means the bundled Lottie animation is shown instead.
         */
        public String imgUrl;

        public String linkUrl;

        public String title;

        public String traceId;

        public String getId() {
            return this.id;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTraceId() {
            return this.traceId;
        }
    }
}
