/*
 * Plain mutable holder for one share entry's strings plus an addBorder flag, read and written
 * through public fields or matching getters and setters, none of which validate or convert values.
 */
package com.telsalia.ilife.business.tripcommon.dto;

/**
 * 分享的dto类
 */

public class ShareDto {
    public String tipTitle;
    public String shareType;
    public String tipText;
    /**
     * Stored as an unparsed String; no format is checked here.
     */
    public String fontColor;
    public String shareId;
    /**
     * Boxed Boolean, so it is null until set; unboxing the result of getAddBorder into a primitive
     * boolean then throws NullPointerException.
     */
    public Boolean addBorder;
    public String shareTitle;
    public String picUrl;

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public Boolean getAddBorder() {
        return addBorder;
    }

    public void setAddBorder(Boolean addBorder) {
        this.addBorder = addBorder;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
