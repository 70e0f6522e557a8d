package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;

/**
 * A native express ad: a ready-made view to put into the host's layout.
 */
public interface IFissionNative extends IFission {

    View getExpressView(Context context);

    void destroy();

    void setNativeExpressListener(NativeExpressInteractionListener listener);

    void setDislikeListener(DislikeListener listener);

    void setVideoListener(VideoListener listener);

    void setDownloadListener(AppDownloadListener listener);

    interface NativeExpressInteractionListener {
        void onShow();

        void onClick(View view);

        void onClose();

        void onShowFailed(int code, String msg);

        void onCreativeClick(View view);
    }

    interface DislikeListener {
        void onDislike(int code, String reason);
    }
}
