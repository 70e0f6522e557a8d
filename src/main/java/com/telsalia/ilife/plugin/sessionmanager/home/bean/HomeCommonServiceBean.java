/*
 * A home-page block holding one icon list from the JSON key iconList, with a check that compares
 * two blocks item by item. The block's isTheSame is true only when both lists are non-null, the
 * same size, and each pair of items matches by Item.isTheSame, which compares seven string fields
 * with TextUtils.equals and leaves out traceId.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean;

import android.text.TextUtils;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCommonServiceBean extends BaseHomeBlock {
    /**
     * A null other, or a null list on either side, gives false, while two empty lists give true
     * because the loop never runs. Example: two lists of three where item 1 differs only in title
     * return false at i = 1.
     */
    public boolean isTheSame(HomeCommonServiceBean other) {
        boolean defaultResult = false;
        boolean result = defaultResult;
        if (other != null) {
            result = defaultResult;
            if (this.items != null) {
                result = defaultResult;
                if (other.items != null) {
                    // A size mismatch returns false before any item is compared.
                    if (this.items.size() != other.items.size())
                        return false;
                    result = true;
                    for (int i = 0; i < this.items.size(); i++) {
                        Item otherItem = other.items.get(i);
                        Item ownItem = this.items.get(i);
                        // Only otherItem is null-checked; a null ownItem makes otherItem.isTheSame
                        // return false, so a null at any index in either list gives false.
                        if (otherItem == null || !otherItem.isTheSame(ownItem))
                            return false;
                    }
                }
            }
        }
        return result;
    }

    @SerializedName("iconList")
    public List<Item> items;

    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Inner icon entry used only by this block; it is a distinct type from
     * HomeBuyTicketsBean.Item.
     */
    public class Item implements DontObfuscateInterface {

        public String id;

        public String imgUrl;

        public String linkUrl;

        public String statisticsType;

        public String tagName;

        public String title;

        public String titleColor;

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

        public String getStatisticsType() {
            return this.statisticsType;
        }

        public String getTagName() {
            return this.tagName;
        }

        public String getTitle() {
            return this.title;
        }

        public String getTitleColor() {
            return this.titleColor;
        }

        public String getTraceId() {
            return this.traceId;
        }

        public boolean isTheSame(Item item) {
            // traceId is left out, so entries that differ only in traceId count as the same;
            // TextUtils.equals treats two nulls as equal.
            return item == null ? false : (TextUtils.equals(item.id, this.id) && TextUtils.equals(item.title, this.title) && TextUtils.equals(item.titleColor, this.titleColor) && TextUtils.equals(item.imgUrl, this.imgUrl) && TextUtils.equals(item.linkUrl, this.linkUrl) && TextUtils.equals(item.statisticsType, this.statisticsType) && TextUtils.equals(item.tagName, this.tagName));
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStatisticsType(String statisticsType) {
            this.statisticsType = statisticsType;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }
    }
}
