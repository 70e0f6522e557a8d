// Stand-in for the Pangolin (ttshell) ad SDK (not served here): never has an ad; the members this app calls.
package com.ttshell.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.ttshell.sdk.api.model.TTObSlot;

import java.util.List;

/** Answers every load with the "no ad" error on the main thread. */
public class TTObNative {
    public static final int NO_AD_CODE = 20001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void loadRewardVideoOb(TTObSlot slot, RewardVideoObListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, "no ad"));
        }
    }

    public void loadBannerExpressOb(TTObSlot slot, NativeExpressObListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, "no ad"));
        }
    }

    public void loadNativeExpressOb(TTObSlot slot, NativeExpressObListener listener) {
        loadBannerExpressOb(slot, listener);
    }

    public interface RewardVideoObListener {
        void onError(int code, String message);

        void onRewardVideoObLoad(TTRewardVideoOb ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressObListener {
        void onError(int code, String message);

        void onNativeExpressObLoad(List<TTNativeExpressOb> ads);
    }
}
