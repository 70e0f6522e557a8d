package com.se.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * Landmark pictures of one map channel: where each is placed and the picture to show.
 */
public class LandMarkBean implements Serializable {

    private String channel_id;
    private List<ItemBean> item;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    public static class ItemBean implements Serializable {
        private double locationx;
        private double locationy;
        private String url;

        public double getLocationx() {
            return locationx;
        }

        public void setLocationx(double locationx) {
            this.locationx = locationx;
        }

        public double getLocationy() {
            return locationy;
        }

        public void setLocationy(double locationy) {
            this.locationy = locationy;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
