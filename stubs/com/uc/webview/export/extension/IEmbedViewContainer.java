// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): the engine-side holder of an embedded view, which reports its life to listeners.
package com.uc.webview.export.extension;

import android.view.Surface;
import android.webkit.ValueCallback;

public interface IEmbedViewContainer {
    interface OnStateChangedListener {
        void onAttachedToWebView();
        void onDetachedFromWebView();
        void onDestroy();
    }

    interface OnParamChangedListener {
        void onParamChanged(String[] keys, String[] values);
    }

    interface OnVisibilityChangedListener {
        void onVisibilityChanged(int reason);
    }

    interface SurfaceListener {
        void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback<Integer> isSurfaceStable);
        void onSurfaceSizeChanged(Surface surface, int width, int height);
        boolean onSurfaceDestroyed(Surface surface);
    }

    void setSurfaceListener(SurfaceListener listener);
    void setOnStateChangedListener(OnStateChangedListener listener);
    void setOnParamChangedListener(OnParamChangedListener listener);
    void setOnVisibilityChangedListener(OnVisibilityChangedListener listener);
}
