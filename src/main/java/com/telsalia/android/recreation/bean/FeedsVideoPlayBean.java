/*
 * Adds feed-item state to the alternative play bean: a chosen flag, switch type, routing, share,
 * material and algorithm strings, and a like state. The like state lives in two places. When wrap
 * data with video data is attached, reads come from that video data and writes go to it too; the
 * local isLiked field is the fallback. A move from chosen to not chosen sets chooseStatusChanged,
 * which stays true until resetChooseStatusChange clears it.
 */
package com.telsalia.android.recreation.bean;

import com.telsalia.android.recreation.immerse.FeedsVideoListData;

import java.io.Serializable;

// 沉浸式tab流的bean对象
public class FeedsVideoPlayBean extends AlternativeVideoPlayBean implements IFeedsPlayVideoBean, Serializable {

    /***
     * 由选中变为非选中时置为true
     */
    public boolean chooseStatusChanged;

    public boolean mIsChoosen; // 是否被选中
    public FeedsVideoListData.MaterialWrapData wrapData;
    /**
     * Defaults to Switch_TYPE_SCROLL; setSwitchType stores any int without checking it against the
     * three constants.
     */
    public int mSwitchPlayingType = Switch_TYPE_SCROLL; // 翻页型
    public String routerUrl;
    public String algorithm;
    public String materialId;
    public boolean isLiked; // 视屏点赞状态
    public String shareUrl; // 分享url

    public static final int Switch_TYPE_SCROLL = 1; // 上下滑动切换
    public static final int Switch_TYPE_CLICK = 2; // 点击播放
    public static final int Switch_TYPE_AUTO = 3; // 自动切换, 自动播放时使用

    public FeedsVideoPlayBean() {
    }

    public FeedsVideoPlayBean(FeedsVideoListData.MaterialWrapData wrapData) {
        this.wrapData = wrapData;
    }

    @Override
    public String getAlgorithm() {
        // Returns an empty string in place of null, so callers can use the result without a null
        // check.
        return algorithm == null ? "" : algorithm;
    }

    @Override
    public boolean getChooseStatusChanged() {
        return chooseStatusChanged;
    }

    @Override
    public String getMaterialId() {
        return materialId;
    }

    @Override
    public String getRouterUrl() {
        return routerUrl;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public int getSwitchType() {
        return mSwitchPlayingType;
    }

    public FeedsVideoListData.MaterialWrapData getWrapData() {
        return wrapData;
    }

    @Override
    public boolean isChoosen() {
        return mIsChoosen;
    }

    @Override
    public boolean isLiked() {
        // The wrapped video data's like flag wins whenever it exists; the local field is read only
        // when there is no wrap data or no video data.
        FeedsVideoListData.VideoData vData = wrapData == null ? null : wrapData.getVideoData();
        if (vData != null) {
            return vData.getLikeFlag();
        }
        return isLiked;
    }

    @Override
    public void resetChooseStatusChange() {
        this.chooseStatusChanged = false;
    }

    @Override
    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void setChoose(boolean isChoosen) {
        // Only a true-to-false move sets the flag. Choosing the item again does not clear it, so
        // it stays set until it is reset.
        if (this.mIsChoosen && !isChoosen) {
            this.chooseStatusChanged = true;
        }
        this.mIsChoosen = isChoosen;
    }

    @Override
    public void setLiked(boolean isLiked) {
        // Updates the video data when present and always updates the local field, so the fallback
        // read returns this value when no video data exists.
        FeedsVideoListData.VideoData data = wrapData == null ? null : wrapData.getVideoData();
        if (data != null) {
            data.setLikeFlag(isLiked);
        }
        this.isLiked = isLiked;
    }

    @Override
    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    @Override
    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    @Override
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public void setSwitchType(int switchType) {
        mSwitchPlayingType = switchType;
    }
}
