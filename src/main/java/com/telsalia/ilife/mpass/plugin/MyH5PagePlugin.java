/*
 * Intercepts the container's "h5PageDoLoadUrl" event for a page. On Android 14 and later, if the
 * URL carries a webUrl value that decodes to an http or https address and a live activity is
 * found, the page's web view loads that decoded address directly and the event is reported as
 * handled. In every other case the plugin turns on JavaScript and DOM storage, plus mixed-content
 * compatibility mode on Lollipop and later, then returns false so the event stays unhandled.
 */
package com.telsalia.ilife.mpass.plugin;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyH5PagePlugin extends H5SimplePlugin {

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction("h5PageDoLoadUrl");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        if ("h5PageDoLoadUrl".equals(action)) {
            // Only events targeting a page are handled; anything else is returned as unhandled.
            if(!(event.getTarget() instanceof H5Page)) return false;

            H5Page h5Page = (H5Page)event.getTarget();
            APWebView webView = h5Page.getWebView();

            // 获取URL参数（可能包含webUrl）
            String url = null;
            if(event.getParam() != null) {
                url = event.getParam().getString("url");
            }

            // Android 14+ 上若URL带有webUrl参数，则直接加载其中的真实URL
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
               url != null &&
               url.contains("webUrl=")) {

                // 提取webUrl中的真实URL
                String realUrl = extractWebUrl(url);

                // Both checks guard the direct load: a missing or undecodable value, or any scheme
                // other than http or https, falls through to the default settings below.
                if(!TextUtils.isEmpty(realUrl) && isHttpUrl(realUrl)) {
                    try {
                        // 优先使用H5BridgeContext提供的Activity引用
                        Activity activity = context.getActivity();

                        // 若没有Activity引用则尝试获取H5Page的上下文
                        if(activity == null && h5Page.getContext() != null) {
                            if(h5Page.getContext().getContext() instanceof Activity) {
                                activity = (Activity)h5Page.getContext().getContext();
                            }
                        }

                        // A finishing activity skips the direct load; if webView is null, true is
                        // still returned and nothing is loaded.
                        if(activity != null && !activity.isFinishing()) {
                            // 重新加载真实的URL（去掉webUrl参数）
                            if(webView != null) {
                                webView.loadUrl(realUrl);
                            }

                            return true; // 表示已处理
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 默认的H5容器配置
            if(webView != null) {
                try {
                    APWebSettings webSettings = webView.getSettings();
                    if(webSettings != null) {
                        // 确保基本设置正确
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        }
                    }
                } catch(Exception e) {
                    // 忽略异常
                }
            }
        }
        // Reached both for other actions and after the default settings are applied, so every case
        // except the direct load leaves the event unhandled.
        return false;
    }



    /**
     * 从webUrl格式的URL中提取真实的URL
     * @param webUrl 包含webUrl参数的URL
     * @return 提取出的真实URL，失败返回null
     */
    private String extractWebUrl(String webUrl) {
        try {
            // 查找webUrl参数
            Pattern pattern = Pattern.compile("webUrl=([^&]*)");
            Matcher matcher = pattern.matcher(webUrl);
            if(matcher.find()) {
                String encodedUrl = matcher.group(1);
                // URL解码
                if(encodedUrl != null) {
                    // Form decoding also turns '+' into a space; a malformed escape throws, is
                    // caught, and yields null.
                    return URLDecoder.decode(encodedUrl, "UTF-8");
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断URL是否为http或https地址
     * @param url 待判断的URL
     * @return 是http/https地址返回true
     */
    private boolean isHttpUrl(String url) {
        // Surrounding spaces are trimmed before parsing; a string without a scheme gives a null
        // scheme and fails both comparisons.
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
