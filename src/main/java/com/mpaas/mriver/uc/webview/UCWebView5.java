/*
 * Adapts a UC engine web view for the framework: after creation it hands the UC WebView to the
 * registered MRUCInitProxy, and setUCClient installs a UCClient that feeds UC callbacks into the
 * given APWebViewClient. Embedded-view requests for the current page are built from the listener's
 * embed view manager, while other pages use UC's default. Web view events get a millisecond "ts"
 * entry added before forwarding, and form-data save prompts are answered without involving the
 * client.
 */
package com.mpaas.mriver.uc.webview;

import android.content.Context;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.nebula.api.webview.APWebViewClient;
import com.mpaas.mriver.uc.MRUCInitProxy;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;

import java.util.HashMap;
import java.util.Map;

public class UCWebView5 extends UCWebView{

    public UCWebView5(Context context, @Nullable Page page) {
        super(context, page);
    }

    @Override
    public void afterInit() {
        // Passes the underlying UC webView, held by the superclass, to whichever MRUCInitProxy
        // implementation RVProxy resolves.
        RVProxy.get(MRUCInitProxy.class).afterCreateUCWeb(webView);
    }

    @Override
    public void setUCClient(final APWebViewClient apWebViewClient) {
        webView.getUCExtension().setClient(new UCClient() {

            @Override
            public IEmbedView getEmbedView(EmbedViewConfig embedViewConfig, IEmbedViewContainer iEmbedViewContainer) {
                RVLogger.d("AriverEngine:UCWebView", "getEmbedView viewid " + iEmbedViewContainer + " mType= " + embedViewConfig.mType + "mIsCurrentPage= " + embedViewConfig.mIsCurrentPage);
                // 不是当前的page 使用UC的方式
                if (!embedViewConfig.mIsCurrentPage) {
                    RVLogger.d("AriverEngine:UCWebView", "UCWebView onEmbedView !embedViewConfig.mIsCurrentPage return super");
                    // Views for a page that is not current fall back to UCClient's own default
                    // handling.
                    return super.getEmbedView(embedViewConfig, iEmbedViewContainer);
                }
                RVLogger.d("AriverEngine:UCWebView", "UCWebView getEmbedView for NebulaX!!!");
                // Embed views for the current page come from the listener's embed view manager, so
                // the framework renders them instead of UC.
                return EmbedViewUtils.getIEmbedViewForMR(apWebViewListener.getEmbedViewManager(), embedViewConfig,
                        iEmbedViewContainer);
            }

            @Override
            public void onFirstVisuallyNonEmptyDraw() {
                // Reports the first non-empty paint with this wrapper as the view, not the raw UC
                // WebView.
                apWebViewClient.onFirstVisuallyRender(UCWebView5.this);
            }

            @Override
            public void onWebViewEvent(WebView webView, int i, Object o){
                //UC时间单位为秒, NebulaX为毫秒
                if (o instanceof HashMap) {
                    HashMap map = (HashMap)o;
                    // "ts" is only filled when absent, converting UC's "time" string from seconds
                    // to milliseconds; e.g. "1.5" becomes 1500. If "time" is missing, not a String
                    // or unparsable, ts stays the current wall-clock millis. The map is changed in
                    // place, so the client sees the added key.
                    if (map.get("ts") == null) {
                        Object time = map.get("time");
                        long ts = System.currentTimeMillis();
                        if (time instanceof String) {
                            try {
                                // The cast truncates, so "0.0019" gives 1, not 1.9.
                                ts = (long) (Double.parseDouble((String)time) * 1000);
                            } catch (Throwable e){
                                RVLogger.w("AriverEngine:UCWebView", "", e);
                            }
                        }
                        map.put("ts", String.valueOf(ts));
                    }
                }
                // Forwarded for every event, whether or not the payload was a HashMap.
                apWebViewClient.onWebViewEvent(UCWebView5.this, i, o);
            }

            @Override
            public void onSaveFormDataPrompt(int i, ValueCallback<Boolean> valueCallback) {
                // Answers false at once without consulting the client.
                valueCallback.onReceiveValue(false);
            }
        });
    }
}
