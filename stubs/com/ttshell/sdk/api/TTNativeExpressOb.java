// Stand-in for the Pangolin (ttshell) ad SDK (not served here): never has an ad; the members this app calls.
package com.ttshell.sdk.api;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressOb {
    View getExpressObView();

    void setSlideIntervalTime(int intervalMs);

    void setExpressInteractionListener(ObInteractionListener listener);

    void setDislikeCallback(Activity activity, TTObDislike.DislikeInteractionCallback callback);

    void render();

    void destroy();

    interface ObInteractionListener {
        void onObClicked(View view, int type);

        void onObShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onObDismiss();
    }
}
