package com.zm.fissionsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zm.fissionsdk.api.FissionSlot;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

/**
 * Hands out the SDK's load manager. This build has no ad source, so every valid request ends in
 * "no fill"; requests before init or without a slot id fail with their own codes. Results are
 * posted to the main thread.
 */
public final class LoadManagerProvider {
    public static final int ERROR_NOT_INITIALIZED = 2001;
    public static final int ERROR_INVALID_SLOT = 2002;
    public static final int ERROR_NO_FILL = 2003;

    private static final IFissionLoadManager INSTANCE = new LoadManager();

    private LoadManagerProvider() {
    }

    public static IFissionLoadManager get() {
        return INSTANCE;
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    private static final class LoadManager implements IFissionLoadManager {
        private final Handler main = new Handler(Looper.getMainLooper());

        private void answer(FissionSlot slot, final ErrorSink sink) {
            final int code;
            final String msg;
            if (!FissionInitializer.isInitialized()) {
                code = ERROR_NOT_INITIALIZED;
                msg = "sdk not initialized";
            } else if (slot == null || TextUtils.isEmpty(slot.getSlotId())) {
                code = ERROR_INVALID_SLOT;
                msg = "invalid slot";
            } else {
                code = ERROR_NO_FILL;
                msg = "no ad for slot " + slot.getSlotId();
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    sink.onError(code, msg);
                }
            });
        }

        @Override
        public void loadSplash(FissionSlot slot, final AsyncSplashLoadListener listener) {
            if (listener != null) {
                answer(slot, listener::onError);
            }
        }

        @Override
        public void loadNative(FissionSlot slot, final NativeLoadListener listener) {
            if (listener != null) {
                answer(slot, listener::onError);
            }
        }

        @Override
        public void loadInterstitial(FissionSlot slot, final InterstitialLoadListener listener) {
            if (listener != null) {
                answer(slot, listener::onError);
            }
        }
    }
}
