// Stand-in for Beehive's Nebula embed base (com.alipay.mobile.beehive.video.h5.base, host runtime, not rebuilt): a native view a page embeds; the page's container hands it its context and page and passes the element's render data and messages.
package com.alipay.mobile.beehive.video.h5.base;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Page;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BeeBaseEmbedView {
    protected WeakReference<Context> mContext = new WeakReference<>(null);
    protected WeakReference<H5Page> mH5Page = new WeakReference<>(null);

    /** Called by the container when the page creates the element. */
    public void onCreate(Context context, H5Page page) {
        mContext = new WeakReference<>(context);
        mH5Page = new WeakReference<>(page);
    }

    public View getView(int width, int height, String viewId, String type, Map<String, String> params) {
        return null;
    }

    public void onEmbedViewVisibilityChanged(int width, int height, String viewId, String type, Map<String, String> params, int visibility) {
    }

    public void onReceivedMessage(String actionType, JSONObject data, H5BridgeContext bridgeContext) {
    }

    public void onReceivedRender(JSONObject data, H5BridgeContext bridgeContext) {
    }

    public void onWebViewPause() {
    }

    public void onWebViewResume() {
    }

    /** An event to the page's JavaScript, through the page's bridge; dropped without a page. */
    protected void sendMsgToH5(String action, JSONObject data, H5CallBack callback) {
        H5Page page = mH5Page.get();
        if (page != null && page.getBridge() != null) {
            page.getBridge().sendToWeb(action, data, callback);
        }
    }

    protected void notifySuccess(H5BridgeContext bridgeContext) {
        if (bridgeContext != null) {
            bridgeContext.sendBridgeResult("success", true);
        }
    }
}
