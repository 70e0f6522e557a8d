/*
 * Turns launch data into the URL the browser loads. It appends the configured extra query
 * parameters and, when the launch data asks for it, prefixes URLs whose host is outside a white
 * list with a configured redirect URL. Both steps read the module config from InternalSingleton
 * and leave the URL as it is when that config or the relevant setting is missing.
 */
package com.telsalia.android.web.browser.container;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.android.web.browser.config.IWebBrowserModuleConfig;
import com.telsalia.android.web.browser.internal.InternalSingleton;
import com.telsalia.android.web.browser.internal.util.LogUtil;
import com.telsalia.android.web.browser.module.ILaunchData;

import java.net.MalformedURLException;
import java.net.URL;

public class WebBrowserLogic {
    /**
     * Each non-null extra param is appended by its toString() value, after any query the URL
     * already has. A key already present in the URL is added a second time rather than replaced.
     * For example, a URL with query a=1 and extras {uid=7} ends with ?a=1&uid=7.
     */
    public String appendExtraParams(String url) {
        Bundle extraParams = null;
        if (InternalSingleton.getInstance().getWebBrowserModuleConfig() != null) {
            extraParams = InternalSingleton.getInstance().getWebBrowserModuleConfig().getExtraParams();
        }
        if (extraParams != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : extraParams.keySet()) {
                if (extraParams.get(key) != null) {
                    builder.appendQueryParameter(key, extraParams.get(key).toString());
                }
            }
            url = builder.toString();
        }
        return url;
    }

    public String getRedirectUrl(String originalUrl) {
        IWebBrowserModuleConfig webBrowserModuleConfig = InternalSingleton.getInstance().getWebBrowserModuleConfig();
        String redirectUrl = null;
        String[] redirectWhiteHosts = null;
        if (webBrowserModuleConfig != null) {
            redirectUrl = InternalSingleton.getInstance().getWebBrowserModuleConfig().getRedirectUrl();
        }
        if (InternalSingleton.getInstance().getWebBrowserModuleConfig() != null) {
            redirectWhiteHosts = InternalSingleton.getInstance().getWebBrowserModuleConfig().getRedirectWhiteHosts();
        }
        // Nothing changes when no redirect prefix or white list is configured, when the URL is
        // empty, or when it already starts with the prefix; the last check keeps the prefix from
        // being added twice.
        if (TextUtils.isEmpty(redirectUrl) || redirectWhiteHosts == null || redirectWhiteHosts.length <= 0
                || TextUtils.isEmpty(originalUrl) || originalUrl.startsWith(redirectUrl)) {
            return originalUrl;
        }
        try {
            URL url = new URL(originalUrl);
            String host = url.getHost();
            // A URL that parses but has no host, or that fails to parse below, is sent through the
            // redirect prefix.
            if (TextUtils.isEmpty(host))
                return redirectUrl + originalUrl;

            boolean containWhiteHost = false;
            for (String whiteHost : redirectWhiteHosts) {
                if (isHostMatch(host, whiteHost)) {
                    containWhiteHost = true;
                    break;
                }
            }
            if (!containWhiteHost) {
                // This is plain concatenation with no encoding: prefix P and URL U give P + U.
                originalUrl = redirectUrl + originalUrl;
            }
        } catch (MalformedURLException e) {
            LogUtil.e(e);
            originalUrl = redirectUrl + originalUrl;
        }
        return originalUrl;
    }

    /**
     * Equal hosts match; otherwise the pattern matches as a dot-bounded suffix. Pattern b.c
     * matches m.b.c but not xb.c, and pattern .b.c matches m.b.c but not b.c itself.
     */
    private static boolean isHostMatch(String host, String pattern) {
        if (host.equals(pattern)) {
            return true;
        }
        return pattern.startsWith(".") ? host.endsWith(pattern) : host.endsWith("." + pattern);
    }

    /**
     * Params are appended before the redirect check, so they end up inside the URL that gets
     * prefixed.
     */
    public String makeUrl(ILaunchData launchData) {
        String url = appendExtraParams(launchData.getUrl());
        if(launchData.isNeedRedirect()) {
            url = getRedirectUrl(url);
        }
        return url;
    }
}
