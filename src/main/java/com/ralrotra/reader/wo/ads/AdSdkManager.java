/*
 * Sets up the ad SDK and fetches ad settings from the server. fetchAdInfo writes the enable flag,
 * app id and banner code id into AdConfig2. init builds the SDK config from the app id in
 * AdConfig2, so the fetch must finish before init for a fetched app id to be used. The inited flag
 * means init takes effect at most once per process.
 */
package com.ralrotra.reader.wo.ads;

import android.content.Context;

import com.jess.arms.utils.ArmsUtils;
import com.ttshell.sdk.api.config.TTObConfig;
import com.ttshell.sdk.api.config.TTObManager;
import com.ttshell.sdk.api.config.TTObSdk;
import com.ralrotra.reader.wo.api.ReaderApi;
import com.ralrotra.reader.wo.model.bean.AdInfoBean;
import com.ralrotra.reader.wo.model.bean.BaseDataBean;
import com.ralrotra.reader.wo.net.RequestParams;
import com.ralrotra.reader.wo.utils.ScreenUtils;
import com.ralrotra.reader.wo.utils.StringUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AdSdkManager {
    public static boolean inited;
    /**
     * Ad view height in pixels, set to 62 dp on the first init and zero before that.
     */
    public static int adHeight;

    public static TTObManager getAdManager() {
        return TTObSdk.getAdManager();
    }

    public static void warmUp(Context context) {
    }

    public static void init(Context context) {
        // Later calls are ignored, so settings changed in AdConfig2 after the first init do not
        // reach the SDK config.
        if (!inited) {
            adHeight = ScreenUtils.dpToPx(62);
            TTObSdk.init(context, createConfig(context));
            inited = true;
        }
    }

    public static void fetchAdInfo(final Context context) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("platform", "ANDROID");

        // The request runs on the io scheduler and delivers on the main thread. RetryWithDelay(1,
        // 0) allows one retry with no wait before the error reaches the handler.
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(ReaderApi.class)
                .getAdInfo(requestParams.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(1, 0))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AdInfoBean>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<AdInfoBean> data) {
                        // An unsuccessful response or a null data body leaves every setting
                        // unchanged.
                        if (data.success()) {
                            String adSwitch;
                            if (data.data != null){
                                adSwitch= data.data.getAdSwitch();
                                AdConfig2.setAdEnabled(!StringUtils2.isEmpty(adSwitch) ? "".equals(adSwitch) : false);


                                // App id and banner code id are replaced only by non-empty values,
                                // so an empty field keeps the earlier setting. A non-empty banner
                                // id here also stops AdCodeLoader from asking the host for it.
                                if (!StringUtils2.isEmpty(data.data.getAppId())) {
                                    AdConfig2.setAppId(data.data.getAppId());
                                }

                                if (!StringUtils2.isEmpty(data.data.getAdId())) {
                                    AdConfig2.setBannerCodeId(data.data.getAdId());
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the shared RxErrorHandler through the superclass.
                        super.onError(e);
                    }
                });
    }

    /**
     * Reads the app id at the moment it is called; the other options are fixed.
     */
    public static TTObConfig createConfig(Context context) {
        return new TTObConfig.Builder()
                .appId(AdConfig2.getAppId())
                .useTextureView(true)
                .appName("")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(new int[]{4, 3})
                .supportMultiProcess(false)
                .build();
    }
}
