/*
 * Holds one self-run ad as the app uses it, built from a server AdQueryResponse.Info by jceToModel
 * and read through AdModelInterface. Fields are public and mutable; AdDataTransfer fills adType
 * after conversion, and jceToModel leaves motionEvent null.
 */
package com.telsalia.android.ad.model;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.telsalia.android.ad.api.AdQueryResponse;

/**
 * 广告数据模型
 */

public class AdModel implements AdModelInterface {

    public String clickid;
    public int mIid;
    public String adSource;
    /**对应服务端adtypeId 广告分类id*/
    public int adTypeId;
    /**对应类adAttr 广告类型。1：自广告；2：三方广告，联盟；4：公版金山词霸；8：公版淘宝；16: 公版滴滴；
     32: 公版搜狗词库*/
    public int adAttr;
    public String mName;
    public String mTitle;
    public String mSubTitle;
    public int mAction;
    public String mActionURL;
    public String mMediaUrl;
    public int eType = 0;//图片类型子类型 1、图片，2、GIF，3、视频

    //媒体资源的尺寸
    public int iWidth = 750;
    public int iHeight = 100;

    //媒体视频或者音频的播放时间
    public int durationTime = 0;

    public int adType;

    /**广告监控*/
    public AdQueryResponse.AdMonitor adMonitor;
    /**视频暂停广告，第一次点击的坐标*/
    public MotionEvent motionEvent;

    public static AdModel jceToModel(AdQueryResponse.Info mModel) {
        // Returns null, which makes AdDataTransfer drop the ad, when the info or its media info is
        // missing or the ad is marked for preload.
        if(mModel == null){
            return null;
        }
        AdQueryResponse.MediaInfo mediaInfo = mModel.mediaInfo;
        if(mediaInfo == null){
            return null;
        }

        if(mModel.isPreload){
            return null;
        }

        AdModel model = new AdModel();
        model.adAttr = mModel.adAttr;
        model.mIid = mModel.adId;
        model.adTypeId = mModel.adTypeId;
        model.mName = mModel.adName;

        // Title and subtitle both reuse the ad name.
        model.mTitle = model.mName;
        model.mSubTitle = model.mName;
        model.mAction = mediaInfo.action;
        // A null or empty action URL leaves mActionURL null; otherwise ASCII spaces and full-width
        // U+3000 spaces are stripped, so "a b" becomes "ab".
        if(!TextUtils.isEmpty(mediaInfo.actionUrl)){
            model.mActionURL = mediaInfo.actionUrl.replaceAll(" ","").replaceAll("\u3000","");
        }
        model.mMediaUrl = mediaInfo.mediaUrl;
        model.eType = mediaInfo.mediaType;
        model.durationTime = mediaInfo.durationTime;
        model.adSource = mModel.adSource;
        model.iWidth = mediaInfo.width;
        model.iHeight = mediaInfo.height;
        model.adMonitor = mModel.adMonitor;
        return model;
    }

    public boolean checkIsJmTkType() {
        // Same rule as AdDataTransfer.checkIsJmTkType, applied to this model's own attr.
        if (this.adAttr == 4 || this.adAttr == 8 || this.adAttr == 32) {
            return true;
        }
        return false;
    }

    @Override
    public int getId() {
        return mIid;
    }

    @Override
    public int getActionType() {
        return mAction;
    }

    @Override
    public String getActionUrl() {
        return mActionURL;
    }

    @Override
    public String getImageUrl() {
        return mMediaUrl;
    }

    @Override
    public int getPosition() {
        // Position is 0 for every model of this class.
        return 0;
    }
}
