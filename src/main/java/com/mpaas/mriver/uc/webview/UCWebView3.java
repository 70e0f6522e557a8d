/*
 * Specialises the UC adapter with UC-only features. Once per process it applies a font adjust flag
 * read from config. For http(s) loads, when embed config is on, it sends the UC core the list of
 * allowed embed view names from the project manifest before loading. When a web view client is
 * installed, it attaches a UC client that routes embed view creation to the listener's embed
 * manager and forwards render, resource, event and URL-override callbacks to that client. It also
 * registers a provider that supplies the JS bridge and head start nodes for injection.
 */
package com.mpaas.mriver.uc.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.t2.InjectJSUtils;
import com.mpaas.mriver.nebula.api.webview.APWebViewClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

import java.util.HashMap;
import java.util.Map;

public class UCWebView3 extends UCWebView {

    public UCWebView3(Context context, @Nullable Page rvPage) {
        super(context, rvPage);
    }

    @Override
    public void initExtra() {
        initExtraFontAdjust();
    }

    private String getPageRenderConfig(String url){
        // The config always starts with "0^^"; with embed views map, input and video in the
        // manifest, the result is "0^^,map,video" because input is in mBlackList.
        String inPageRenderConfig = "0^^";
        StringBuilder sb = new StringBuilder(inPageRenderConfig);
        RVManifest rvManifest = RVInitializer.getProjectManifest();
        if(rvManifest != null) {
            Map<String, EmbedViewMetaInfo> embedViewMetaInfoMap = rvManifest.getEmbedViews();

            if(embedViewMetaInfoMap != null) {
                // Names are added in the order the manifest map iterates its keys; the same set in
                // a different order counts as a different string in loadUrl's repeat check.
                for(String embedFile: embedViewMetaInfoMap.keySet()){
                    if (mBlackList.contains(embedFile)) {
                        continue;
                    }
                    sb.append(",");
                    sb.append(embedFile);
                }
            }
        }
        inPageRenderConfig = sb.toString();
        RVLogger.d(TAG,"inPageRenderConfig:" + inPageRenderConfig);
        return inPageRenderConfig;
    }

    public static void initExtraFontAdjust() {
        try {
            // The flag is true unless the config value is "no" in any case; a missing value falls
            // back to "" and therefore gives true.
            boolean fontAdjust =  !"no".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("h5_ucExtralBiz_FontAdjust", ""));
            UCSettings.setGlobalBoolValue(
                    "ignore_descent_adjust",
                    fontAdjust);
        } catch (Throwable e) {
            RVLogger.e(TAG, "initExtraFontAdjust exception ", e);
        }
    }

    @Override
    public void loadUrl(final String url) {
        // Only when the config is "yes" and the URL starts with "http", which includes https;
        // other URLs load without touching the render config.
        if ("yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_uc_embed_type","")) && (url != null && url.startsWith("http"))) {
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    String inPageRenderConfigStr = getPageRenderConfig(url);
                    // Skips the UC update when the new string equals the last one this instance
                    // sent.
                    if (null != sLastEmbedViewConfigStr && TextUtils.equals(sLastEmbedViewConfigStr, inPageRenderConfigStr)) {
                        return;
                    }
                    RVLogger.d(TAG,"loadUrl setInPageRenderConfig: " + inPageRenderConfigStr);
                    // The string is recorded before the update, so a repeat load with the same
                    // manifest does not push it again.
                    sLastEmbedViewConfigStr = inPageRenderConfigStr;
                    UCSettings.updateBussinessInfo(1,1, "crwp_hybrid_render_embed_view_enable_list", inPageRenderConfigStr);
                }
            });

        }

        // The page load is always started on the calling thread, whether or not the config update
        // was posted.
        super.loadUrl(url);
    }

    @Override
    public void setUCClient(final APWebViewClient webViewClient){
        webView.getUCExtension().setClient(new UCClient() {
            @Override
            public IEmbedView getEmbedView(EmbedViewConfig embedViewConfig, IEmbedViewContainer iEmbedViewContainer) {
                RVLogger.d(TAG,
                        "getEmbedView viewid " + iEmbedViewContainer + " mType= " + embedViewConfig.mType + "mIsCurrentPage= " +
                                embedViewConfig.mIsCurrentPage);
                // Embed requests for pages other than the current one go to the default UC
                // handling.
                if (!embedViewConfig.mIsCurrentPage) {
                    RVLogger.d(TAG, "UCWebView onEmbedView !embedViewConfig.mIsCurrentPage return super");
                    return super.getEmbedView(embedViewConfig, iEmbedViewContainer);
                }

                RVLogger.d(TAG, "UCWebView getEmbedView for NebulaX!!!");
                // Needs apWebViewListener to be set before embed views are requested, since its
                // embed view manager creates the view.
                return EmbedViewUtils.getIEmbedViewForMR(apWebViewListener.getEmbedViewManager(), embedViewConfig,
                                                         iEmbedViewContainer);
            }

            @Override
            public void onFirstVisuallyNonEmptyDraw() {
                webViewClient.onFirstVisuallyRender(UCWebView3.this);
            }

            @Override
            public void onReceivedDispatchResponse(HashMap<String, String> hashMap) {
                webViewClient.onResourceResponse(UCWebView3.this,hashMap);
            }

            @Override
            public void onResourceDidFinishLoading(String url, long duration) {
                webViewClient.onResourceFinishLoad(UCWebView3.this,url,duration);
            }

            @Override
            public void onSaveFormDataPrompt(int type, ValueCallback<Boolean> valueCallback) {
                // Always declines the prompt, so UC never saves form data.
                valueCallback.onReceiveValue(Boolean.FALSE);
            }

            @Override
            public void onWebViewEvent(WebView webView, int type, Object data) {
                webViewClient.onWebViewEvent(UCWebView3.this, type, data);
            }

            @Override
            public boolean onWillInterceptResponse(HashMap<String, String> hashMap) {
                // Each hook passes this adapter, not the raw UC view, so the AP client sees the
                // same object it was installed on.
                return webViewClient.shouldInterceptResponse(UCWebView3.this,hashMap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url, int openType) {
                return webViewClient.shouldOverrideUrlLoadingForUC(UCWebView3.this, url, openType);
            }
        });
        // injection types 1 and 16 are handled; the provider is registered for both (1 | 16 = 17)
        webView.getUCExtension().setInjectJSProvider(new UCExtension.InjectJSProvider(){
            @Override
            public String getJS(int type) {
                // Type 1 returns the bridge script wrapped in a script tag only when the config
                // flag is "yes"; otherwise it falls through to the empty string.
                if(type == 1){
                    if ("yes".equalsIgnoreCase(
                            RVProxy.get(RVConfigService.class).getConfig("mr_injectJS_firstly", ""))) {
                        Long startTime = System.currentTimeMillis();
                        RVLogger.d(TAG,"begin load AlipayJSBridge type " + type);
                        String bridgeJSStr = webViewClient.getJSBridge();
                        // Logs how long building the bridge script took, in milliseconds.
                        RVLogger.d(TAG,"begin load AlipayJSBridge type cost " + (System.currentTimeMillis() - startTime));
                        return "<script type=\"text/javascript\" charset=\"utf-8\">" + bridgeJSStr + "</script>";
                    }
                } else if(type == 16){
                    // Type 16 returns the head start nodes script built for the current page and
                    // this view.
                    return InjectJSUtils.getHeadStartNodesJS(mPage, getView());
                }

                // Any other type, or type 1 with the flag off, injects nothing.
                return "";
            }
        }, 17);
    }

}
