package com.ralrotra.reader.wo.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.jess.arms.utils.LogUtils;
import com.ralrotra.reader.wo.ReaderPlugGlobl;
import com.ralrotra.reader.wo.ads.AdConfig2;
import com.ralrotra.reader.wo.ads.AdSdkManager;
import com.ttshell.sdk.api.TTNativeExpressOb;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.model.TTObSlot;

import java.util.List;

/**
 * Loads express banner ads into a container and reports their show, click and dismiss.
 */
public class AdHelper {
    public static final String TAG = "AdHelper";

    private final Activity activity;
    private final FrameLayout container;
    private TTObNative adNative;
    private TTNativeExpressOb currentAd;
    private AdListener adListener;

    public AdHelper(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void init() {
        adNative = AdSdkManager.getAdManager().createObNative(ReaderPlugGlobl.getContext());
    }

    public void loadBanner(String codeId) {
        if (adNative == null || !AdConfig2.isAdEnabled() || activity.isFinishing()) {
            return;
        }
        float width = container.getWidth() > 0 ? container.getWidth() : 600;
        float height = container.getHeight() > 0 ? container.getHeight() : 90;
        TTObSlot slot = new TTObSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setObCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative.loadBannerExpressOb(slot, new TTObNative.NativeExpressObListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.debugInfo(TAG, "banner code = " + code + ",message = " + message);
            }

            @Override
            public void onNativeExpressObLoad(List<TTNativeExpressOb> ads) {
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    return;
                }
                showBanner(ads.get(0));
            }
        });
    }

    private void showBanner(TTNativeExpressOb ad) {
        if (currentAd != null) {
            currentAd.destroy();
        }
        currentAd = ad;
        ad.setExpressInteractionListener(new TTNativeExpressOb.ObInteractionListener() {
            @Override
            public void onObClicked(View view, int type) {
                if (adListener != null) adListener.onAdClicked();
            }

            @Override
            public void onObShow(View view, int type) {
                if (adListener != null) adListener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.debugInfo(TAG, "render fail " + code + "," + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onObDismiss() {
                container.removeAllViews();
                if (adListener != null) adListener.onAdDismissed();
            }
        });
        ad.render();
    }
}
