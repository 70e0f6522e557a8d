package com.telsalia.android.ad.third;

/**
 * 广告的数据回调
 */
public interface ThirdLoadCallback {
    /**
     * 第三方广告参数获取之后的回调
     */
    void onADLoadResult(boolean isSuccess, int providerType);
}
