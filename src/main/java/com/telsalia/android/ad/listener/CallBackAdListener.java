package com.telsalia.android.ad.listener;

import com.telsalia.android.ad.model.ThirdInfoModel;

/**
 * 首页广告回调接口
 */

public interface CallBackAdListener {
    /**
     * 弹窗广告弹出
     */
    public void show();
    /**
     * 弹窗广告关闭
     */
    public void onAdFinish();
    /**
     * 显示第三方广告
     */
    public void showThridAd(ThirdInfoModel thirdInfoModel);
}
