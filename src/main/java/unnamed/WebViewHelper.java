package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * A web view's page side: the JS bridge ({@code #js_invoke#} messages call the page, {@code #js_on#}
 * ones subscribe the script to the page's events), downloads the page starts (to the system's
 * download manager) and shares to WeChat.
 */
public class WebViewHelper {

    private static final String TAG = "WiFiWebView";

    public String currentUrl;
    public boolean pageStarted;

    private final Context context;
    private final WebViewController controller;
    private WebViewPage page;
    private final Set<String> events = new HashSet<>();

    public WebViewHelper(Context context, WebViewController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void setWebViewPage(WebViewPage page) {
        this.page = page;
    }

    public void startDownload(Context context, String url, String contentDisposition) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null || !URLUtil.isNetworkUrl(url)) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (currentUrl != null) {
            request.addRequestHeader("Referer", currentUrl);
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, null));
        dm.enqueue(request);
    }

    /** {@code #js_invoke#{"func":name,"params":{...}}}: calls the page. */
    public void handleJsInvoke(String url, String message) throws Exception {
        if (page == null) {
            return;
        }
        JSONObject json = new JSONObject(message.substring("#js_invoke#".length()));
        JSONObject params = json.optJSONObject("params");
        if (params == null) {
            params = new JSONObject();
        }
        switch (json.optString("func")) {
            case "setTitle":
                page.setPageTitle(params.optString("title", null));
                break;
            case "setTitleBarVisible":
                page.setTitleBarVisible(params.optBoolean("visible", true));
                break;
            case "setMenuItemVisible":
                page.setMenuItemVisible(params.optInt("key"), params.optBoolean("enable", true));
                break;
            case "setRightTopVisible":
                page.requestRightTopVisible(params.optBoolean("visible", true));
                break;
            case "setMenuConfig":
                page.applyMenuConfig(params.toString());
                break;
            default:
                Logger.w(TAG, "js_invoke unknown: " + json.optString("func"));
        }
    }

    /** {@code #js_on#name}: the script wants the page's event {@code name} (e.g. resume). */
    public void on(String url, String message) {
        events.add(message.substring("#js_on#".length()).trim());
    }

    public void onResume() {
        if (events.contains("resume")) {
            controller.evaluateJavascript("window.onPageEvent && window.onPageEvent('resume')", null);
        }
    }

    public void onReceivedSslError() {
        Logger.w(TAG, "ssl error on " + currentUrl);
    }

    public void share2Weixin(String title, String desc, String pageUrl, String imageUrl, Bitmap image,
                             boolean moments, WeixinShareHelper.ShareListener listener) {
        WeChatShareHelper wx = new WeChatShareHelper(context);
        boolean sent = wx.isWXAppInstalled() && wx.shareWebpage(title, desc, pageUrl, image, moments, null);
        if (listener != null) {
            if (sent) {
                listener.onSuccess();
            } else {
                listener.onError(-1);
            }
        }
    }

    public void release() {
        page = null;
        events.clear();
    }
}
