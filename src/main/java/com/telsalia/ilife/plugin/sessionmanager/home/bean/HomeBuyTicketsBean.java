/*
 * A home-page block that Gson fills from JSON with shadow and query colors, query text, presale
 * settings and three icon lists of Item. Every accessor is a plain getter or setter with no
 * checks, so strings and lists are null when their key is absent, ints are 0 and the boolean is
 * false. Item holds the string fields of one icon entry.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeBuyTicketsBean extends BaseHomeBlock {
    /**
     * Both shadow colors are stored as raw strings; nothing here parses or checks them.
     */
    @SerializedName("endShadowColor")
    public String endShadowColor;

    /**
     * iconList2 and iconList3 use the same Item type as items, and each may be null on its own.
     */
    @SerializedName("iconList2")
    public List<Item> iconList2;

    @SerializedName("iconList3")
    public List<Item> iconList3;

    /**
     * The JSON key iconList maps to the field items, so getItems and setItems work on that list,
     * while iconList2 and iconList3 keep their key names.
     */
    @SerializedName("iconList")
    public List<Item> items;

    /**
     * presaleDuration and startSaleDate are plain ints taken as given, with 0 when their key is
     * missing.
     */
    @SerializedName("presaleDuration")
    public int presaleDuration;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("presaleTextSwitch")
    public boolean presaleTextSwitch;

    /**
     * The query text is kept exactly as received, with no trimming or defaults.
     */
    @SerializedName("queryText")
    public String queryText;

    @SerializedName("startSaleDate")
    public int startSaleDate;

    @SerializedName("startShadowColor")
    public String startShadowColor;

    /**
     * Declared last, but field order has no effect on how Gson maps the keys.
     */
    @SerializedName("defaultQueryColor")
    public String defaultQueryColor;

    public String getDefaultQueryColor() {
        return this.defaultQueryColor;
    }

    public String getEndShadowColor() {
        return this.endShadowColor;
    }

    public List<Item> getIconList2() {
        return this.iconList2;
    }

    public List<Item> getIconList3() {
        return this.iconList3;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public int getPresaleDuration() {
        return this.presaleDuration;
    }

    /**
     * Returns the primitive, so a missing key reads as false, not null.
     */
    public boolean getPresaleTextSwitch() {
        return this.presaleTextSwitch;
    }

    public String getQueryText() {
        return this.queryText;
    }

    public int getStartSaleDate() {
        return this.startSaleDate;
    }

    public String getStartShadowColor() {
        return this.startShadowColor;
    }

    public void setDefaultQueryColor(String defaultQueryColor) {
        this.defaultQueryColor = defaultQueryColor;
    }

    public void setEndShadowColor(String endShadowColor) {
        this.endShadowColor = endShadowColor;
    }

    public void setIconList2(List<Item> iconList2) {
        this.iconList2 = iconList2;
    }

    public void setIconList3(List<Item> iconList3) {
        this.iconList3 = iconList3;
    }

    /**
     * Replaces the list reference as given; no copy is made here.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setPresaleDuration(int presaleDuration) {
        this.presaleDuration = presaleDuration;
    }

    public void setPresaleTextSwitch(boolean presaleTextSwitch) {
        this.presaleTextSwitch = presaleTextSwitch;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public void setStartSaleDate(int startSaleDate) {
        this.startSaleDate = startSaleDate;
    }

    public void setStartShadowColor(String startShadowColor) {
        this.startShadowColor = startShadowColor;
    }

    /**
     * One icon entry with the same eight string fields as HomeCommonServiceBean.Item, but a
     * separate type with no isTheSame, so the two cannot be passed for each other.
     */
    public class Item implements DontObfuscateInterface {

        /**
         * None of the Item fields carry SerializedName, so Gson matches them by field name.
         */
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
