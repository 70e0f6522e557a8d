/*
 * Helpers a WebView host uses to classify and route URLs: a scheme whitelist check, detection and
 * launching of payment-related links by prefix or host, a download handoff to an external viewer,
 * and two ways to pull a query value out of a URL. The launching methods use the Context given at
 * construction, except doWebViewDownload, which takes its own. No state is held beyond that
 * Context, so the methods can be called in any order.
 */
package com.telsalia.ilife.common.cordova.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CordovaWebview Presenter
 */

@Deprecated
public class CordovaWebViewPresenter {


    public static final String TAG = "CordovaWebViewPresenter";

    public Context mActivity;

    public CordovaWebViewPresenter(Context ctx) {
        mActivity = ctx;
    }

    /**
     * Case-insensitive whole-string match for a scheme prefix: http, https, ftp or file followed
     * by "://", inline, data, about or javascript followed by ":", or any text with a ':' before
     * an '@'. Under this pattern "user:pw@host" is accepted and "mailto:x" is rejected.
     */
    public static final Pattern ACCEPTED_URI_SCHEME = Pattern.compile("(?i)" + // switch on case insensitive matching
            "(" + // begin group for scheme
            "(?:http|https|ftp|file)://" +
            "|(?:inline|data|about|javascript):" +
            "|(?:.*:.*@)" +
            ")" +
            "(.*)");

    public boolean isAcceptedScheme(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.toLowerCase();
        final Matcher matcher = ACCEPTED_URI_SCHEME.matcher(url);
        boolean ret = matcher.matches();
        return ret;
    }

    /**
     * 判断是否支付协议
     */
    public boolean isPayScheme(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("weixin://")
                || url.startsWith("alipays://")
                || url.startsWith("alipay")
                || url.contains("wx.tenpay.com");
    }


    public String checkWeixinPayReferer(String url) {
        String h5url = "";
        int start = url.indexOf("redirect_url=");
        if (start == -1) {
            return "";
        }
        String sParam = url.substring(start);
        int r_index = sParam.indexOf("=");
        int and_index = sParam.indexOf("&");
        if (r_index != -1) {
            try {
                if (and_index != -1) {
                    h5url = URLDecoder.decode(sParam.substring(r_index + 1, and_index), "utf-8");
                } else {
                    h5url = URLDecoder.decode(sParam.substring(r_index + 1), "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return h5url;
    }

    /**
     * 处理h5支付
     *
     * @param url
     * @return
     */
    public boolean doForH5Pay(WebView view, String url) {

        // App-scheme links go to an ACTION_VIEW intent. Launch failures, such as no app handling
        // the scheme, are swallowed, and true is still returned, meaning the URL was handled here.
        if (url.startsWith("weixin://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("alipays://")
                || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else if (url.contains("wx.tenpay.com")) {
            // The payment host is reloaded in the same WebView with a Referer header rather than
            // handed to another app.
            Map<String, String> headers = new HashMap<String, String>(1);
            headers.put("Referer", "https://referer.example://");
            view.loadUrl(url, headers);
            return true;
        }

        return false;
    }

    public void doWebViewDownload(Context context, String contentUrl, String UserAgent) {

        try {
            Uri uri = Uri.parse(contentUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the intent start from a Context that is not an Activity; any Throwable
            // is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * 截取url中参数
     */
    public String getParamFromUrl(String url, String type) {
        // type is matched anywhere in the URL, not only as a parameter name. For "a?id=5&x=1" with
        // "id", the text after '=' up to '&' gives "5". If no '=' follows the match, the rest of
        // the URL from the match is returned unchanged.
        int start = url.indexOf(type);
        if (start == -1) {
            return "";
        }
        String sParam = url.substring(start);
        int r_index = sParam.indexOf("=");
        int and_index = sParam.indexOf("&");
        if (r_index != -1) {
            if (and_index != -1) {
                sParam = sParam.substring(r_index + 1, and_index);
            } else {
                sParam = sParam.substring(r_index + 1);
            }
        }
        return sParam;
    }

    /**
     * 截取Uri中参数
     *
     * @param url
     * @param name
     * @return
     */
    public String getParamFromUrlWithUri(String url, String name) {
        Uri u1 = Uri.parse(url);
        // Unlike getParamFromUrl, this decodes the value and returns null when the parameter is
        // absent.
        return u1.getQueryParameter(name);
    }


}
