/*
 * Holds one share's content (title, text, thumbnail URL, link, optional bitmap and Weibo-specific
 * title and thumbnail) and the prompts for success, cancel or failure, each paired with an int
 * type. Every field is public and also has a plain getter and setter that read or write it with no
 * checks, so both routes change the same state. The class is marked Serializable.
 */
package com.pribenix.share.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {


    /**
     * These four share strings start empty rather than null, so reading one before it is set gives
     * ""; the result-message and Weibo strings start null.
     */
    public String shareTitle = "";//分享标题
    public String shareContent = "";//分享内容
    public String shareThumImgUrl = "";//分享缩略图
    public String shareResourceUrl = "";//分享链接地址
    public String resultMsgSuccess;//操作成功提示
    public String resultMsgCancel;//操作取消提示
    public String resultMsgError;//操作失败提示
    public Bitmap shareBitmap;

    public int shareType;
    /**
     * The three type fields start at MSGTYPE_DEFAULT and are meant to hold one of the MSGTYPE
     * constants below, but nothing here limits them to that range.
     */
    public int resultMsgSuccessType = 0;//操作成功提示类型,1表示自定义
    public int resultMsgCancelType = 0;//操作取消提示类型,1表示自定义
    public int resultMsgErrorType = 0;//操作失败提示类型,1表示自定义

    /**
     * Values for the three result-message type fields; MSGTYPE_CUSTOM equals the 1 that the field
     * comments call custom.
     */
    public static final int MSGTYPE_DEFAULT = 0;
    public static final int MSGTYPE_CUSTOM = 1;
    public static final int MSGTYPE_NULL = 2;

    public String weiboShareTitle;//新浪微博分享标题
    public String weiboShareThumImgUrl;//新浪微博缩略图

    /**
     * Starts false; this class only stores the flag and does not itself choose between shareBitmap
     * and the thumbnail URL.
     */
    public boolean useBitmapBoolean = false;

    /**
     * The "Resule" getters and setters read and write the resultMsg*Type fields despite the
     * spelling.
     */
    public int getResuleMsgCancelType() {
        return resultMsgCancelType;
    }

    public int getResuleMsgErrorType() {
        return resultMsgErrorType;
    }

    public int getResuleMsgSuccessType() {
        return resultMsgSuccessType;
    }

    public String getResultMsgCancel() {
        return resultMsgCancel;
    }

    public String getResultMsgError() {
        return resultMsgError;
    }

    public String getResultMsgSuccess() {
        return resultMsgSuccess;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareResourceUrl() {
        return shareResourceUrl;
    }

    public String getShareThumImgUrl() {
        return shareThumImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getShareType() {
        return shareType;
    }

    public String getWeiboShareThumImgUrl() {
        return weiboShareThumImgUrl;
    }

    public String getWeiboShareTitle() {
        return weiboShareTitle;
    }

    public boolean isUseBitmapBoolean() {
        return useBitmapBoolean;
    }

    public void setResuleMsgCancelType(int resuleMsgCancelType) {
        this.resultMsgCancelType = resuleMsgCancelType;
    }

    public void setResuleMsgErrorType(int resuleMsgErrorType) {
        this.resultMsgErrorType = resuleMsgErrorType;
    }

    public void setResuleMsgSuccessType(int resuleMsgSuccessType) {
        this.resultMsgSuccessType = resuleMsgSuccessType;
    }

    public void setResultMsgCancel(String resultMsgCancel) {
        this.resultMsgCancel = resultMsgCancel;
    }

    public void setResultMsgError(String resultMsgError) {
        this.resultMsgError = resultMsgError;
    }

    public void setResultMsgSuccess(String resultMsgSuccess) {
        this.resultMsgSuccess = resultMsgSuccess;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareResourceUrl(String shareResourceUrl) {
        this.shareResourceUrl = shareResourceUrl;
    }

    public void setShareThumImgUrl(String shareThumImgUrl) {
        this.shareThumImgUrl = shareThumImgUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setUseBitmapBoolean(boolean useBitmapBoolean) {
        this.useBitmapBoolean = useBitmapBoolean;
    }

    public void setWeiboShareThumImgUrl(String weiboShareThumImgUrl) {
        this.weiboShareThumImgUrl = weiboShareThumImgUrl;
    }

    public void setWeiboShareTitle(String weiboShareTitle) {
        this.weiboShareTitle = weiboShareTitle;
    }

    /**
     * Only the four share strings are printed, and a null one prints as null; the bitmap, result
     * messages, their types and the Weibo fields are left out.
     */
    @Override
    public String toString() {
        return "ShareInfoBean{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareThumImgUrl='" + shareThumImgUrl + '\'' +
                ", shareResourceUrl='" + shareResourceUrl + '\'' +
                '}';
    }
}
