/*
 * Holds one share request (content fields, target platform, request id and result callback), which
 * the share module reads through the IShareData getters. Instances are filled by assigning the
 * public fields, through the few setters, or through Builder, whose setters write straight into a
 * single ShareData held from the Builder's creation. shareType starts as LINK and miniProgramType
 * as 0 unless set.
 */
package com.telsalia.android.share;

import android.graphics.Bitmap;

import com.telsalia.android.share.internal.IShareData;

/**
 *
 * <p>
 * 分享数据实现类。
 *
 */
public class ShareData implements IShareData {

    //分享的类型（链接、图片）
    public int shareType = Type.LINK;
    //分享的平台（朋友圈等）
    public String sharePlatform;

    public String title;//分享的标题
    public String description;//分享的描述内容
    public String descriptionWeibo;//微博分享的描述内容
    public String miniProgramId;//跳转的小程序 id
    public int miniProgramType = 0;//小程序的类型
    public String miniProgramPath;//跳转的小程序路径
    public String link;//分享的链接
    public String imagePath;//分享的本地图片地址，多用于从相册选择分享
    public String imageUrl;//分享的网络图片 url 地址
    public String base64Img;//分享的图片：base64 编码的字符串
    public Bitmap imageBitmap;//分享的图片 bitmap
    public String requestId;//当前此次分享的 id
    public boolean isCallbackImmediately;//true 分享 sdk 调用结束后立即回调 ui 组件。 false 在分享平台返回分享结果后通知回调。
    public Callback shareCallback;//分享数据回调

    public int getShareType() {
        return shareType;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionWeibo() {
        return descriptionWeibo;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getLink() {
        return link;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getBase64Img() {
        return base64Img;
    }

    @Override
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns the flag stored by Builder.setCallbackImmediately; left unset it stays false.
     */
    public boolean isCallbackImmediately() {
        return isCallbackImmediately;
    }

    /**
     * Returns the shareCallback field under the name the interface declares, so the field and
     * getter names differ.
     */
    public Callback getCallback() {
        return shareCallback;
    }

    /**
     * Also declared by IShareData, so the id can be assigned through the interface after the
     * object is built.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * setShareType and setSharePlatform belong to IShareData so code holding only the interface
     * can change them; ShareModule.openShareDialog uses setSharePlatform to record the platform
     * the user tapped before calling share.
     */
    @Override
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public void setBase64Img(String base64Img) {
        this.base64Img = base64Img;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Fluent builder: each setter writes into the same shareData instance and returns this so
     * calls chain, and since shareData is public it can also be read or changed before build.
     */
    public static class Builder {
        public ShareData shareData = new ShareData();

        public Builder setRequestId(String requestId) {
            shareData.requestId = requestId;
            return this;
        }

        public Builder setCallbackImmediately(boolean callbackImmediately) {
            shareData.isCallbackImmediately = callbackImmediately;
            return this;
        }

        public Builder setCallback(Callback shareCallback) {
            shareData.shareCallback = shareCallback;
            return this;
        }

        public Builder setSharePlatform(String sharePlatform) {
            shareData.sharePlatform = sharePlatform;
            return this;
        }

        public Builder setShareType(int shareType) {
            shareData.shareType = shareType;
            return this;
        }

        public Builder setTitle(String title) {
            shareData.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            shareData.description = description;
            return this;
        }

        public Builder setImagePath(String localImagePath) {
            shareData.imagePath = localImagePath;
            return this;
        }

        public Builder setDescriptionWeibo(String descriptionWeibo) {
            shareData.descriptionWeibo = descriptionWeibo;
            return this;
        }

        public Builder setMiniProgramId(String miniProgramId) {
            shareData.miniProgramId = miniProgramId;
            return this;
        }

        public Builder setMiniProgramType(int miniProgramType) {
            shareData.miniProgramType = miniProgramType;
            return this;
        }

        public Builder setMiniProgramPath(String miniProgramPath) {
            shareData.miniProgramPath = miniProgramPath;
            return this;
        }

        public Builder setLink(String link) {
            shareData.link = link;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            shareData.imageUrl = imageUrl;
            return this;
        }

        public Builder setBase64Img(String base64Img) {
            shareData.base64Img = base64Img;
            return this;
        }

        public Builder setImageBitmap(Bitmap imageBitmap) {
            shareData.imageBitmap = imageBitmap;
            return this;
        }

        /**
         * Returns the instance held since the Builder was created, not a copy, so calling build
         * twice gives the same object and setters called after build still change it.
         */
        public ShareData build() {
            return shareData;
        }
    }
}
