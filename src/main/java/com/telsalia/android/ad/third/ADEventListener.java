/*
 * Receives an ad's lifecycle holder, its load result, and click and exposure events per provider.
 */
package com.telsalia.android.ad.third;

/**
 * 广告的数据回调
 */
public interface ADEventListener {

    void onAdCallBack(AdLiferHolder holder);

    void onADResult(boolean isSuccess, int providerType);

    void onADClicked(String provider);

    void onADExposed(String provider);
}
