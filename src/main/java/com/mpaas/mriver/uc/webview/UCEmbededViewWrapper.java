/*
 * Adapts a container embed view so the web engine can use it. getView returns the native view
 * given at construction, and getSnapShot logs the config before delegating to the container embed
 * view's getSnapshot. All three fields are set once in the constructor, and getSnapShot needs
 * mConfig to be non-null for its log line.
 */
package com.mpaas.mriver.uc.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;

public class UCEmbededViewWrapper implements IEmbedView{
    public View mRealView;
    public com.alibaba.ariver.engine.api.embedview.IEmbedView mAriverEmbedView;
    public EmbedViewConfig mConfig;
    public UCEmbededViewWrapper(View realView,com.alibaba.ariver.engine.api.embedview.IEmbedView ariverEmbedView,EmbedViewConfig config){
        mRealView=realView;
        mAriverEmbedView=ariverEmbedView;
        mConfig=config;
    }

    @Override
    public Bitmap getSnapShot() {
        RVLogger.d("AriverEngine:UCWebView", "UCWebView onEmbedView getSnapShot " +mConfig.toString());
        return mAriverEmbedView.getSnapshot();
    }

    @Override
    public View getView() {
        return mRealView;
    }
}
