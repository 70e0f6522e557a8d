package com.telsalia.android.web.browser.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import com.telsalia.android.web.browser.internal.util.LogUtil;

/**
 * 首次使用 WebView 前确认系统 WebView 组件可用（加载其资源），仅执行一次
 */
public class WebViewResourceHelper {

    private static volatile boolean sChecked;
    private static volatile boolean sAvailable;

    public static boolean addChromeResourceIfNeeded(Context context) {
        if (sChecked) {
            return sAvailable;
        }
        synchronized (WebViewResourceHelper.class) {
            if (sChecked) {
                return sAvailable;
            }
            try {
                PackageInfo info = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WebView.getCurrentWebViewPackage() : null;
                sAvailable = info != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
                LogUtil.d("webview package\t" + (info == null ? "unknown" : info.packageName));
            } catch (Throwable t) {
                LogUtil.e(t);
                sAvailable = false;
            }
            sChecked = true;
            return sAvailable;
        }
    }
}
