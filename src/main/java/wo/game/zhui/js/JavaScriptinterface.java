/*
 * Object handed to page JavaScript. Its annotated methods raise the jsCall flag and forward to
 * CallNativeHandle, which queues the work on the main thread. Results go back the other way: the
 * plain methods load javascript: URLs that call onSdkCancelOrder or onSdkShareCallBack. Each
 * argument is escaped and placed inside a single-quoted string.
 */
package wo.game.zhui.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jess.arms.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;

public class JavaScriptinterface {
    public String TAG = "JavaScriptinterface";

    public Context context;// 上下文对象
    public WebView webView;
    public CallNativeHandle callNativeHandle;
    /**
     * Gate for the one-argument callJs. Once set true it stays true until a caller passes false to
     * setJsCall.
     */
    public boolean jsCall = false;

    public JavaScriptinterface(Context context,CallNativeHandle callNativeHandle, WebView webView) {
        this.context = context;
        this.webView = webView;
        this.callNativeHandle = callNativeHandle;
    }

    /**
     * 支付请求 H5 调用java方法
     *
     * @param orderId 后台返回的订单id
     */
    @JavascriptInterface
    public void showPayPanel(String orderId) {
       //充值接口 orderid
        if(this.callNativeHandle!=null){
            setJsCall(true);
            this.callNativeHandle.callShowPayPanel(orderId);
        }


    }

    /**
     * 支付取消回调 ，给h5返回支付状态
     */
    public void callCancelOrder(String orderId) {
            // No jsCall check here, unlike callJs(String). Escaping stops an order id that holds a
            // quote from ending the JS string early.
            webView.loadUrl("javascript:onSdkCancelOrder('" + escapeJs(orderId) + "')");
    }


    /**
     * 开宝箱
     */
    @JavascriptInterface
    public void loadRewardedVideo() {
        LogUtils.debugInfo(TAG,"loadRewardedVideo");
        if(this.callNativeHandle!=null) {
            setJsCall(true);
            this.callNativeHandle.callShowRewardedVideo();
        }
    }



    @JavascriptInterface
    public void showShare() {
        if (this.callNativeHandle!=null) {
            setJsCall(true);
            // The share type sent to the listener is always 1 from this entry point.
            this.callNativeHandle.callShowShare(1);
        }

    }

    /**
     * 显示头像分享
     */
    @JavascriptInterface
    public void showImageHold() {
        // Set before the null check, so the flag is raised even when nothing is forwarded.
        setJsCall(true);
        if (this.callNativeHandle!=null)
            this.callNativeHandle.callShowTranspond(1);
    }


    /**
     * 分享信息回调
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void callJs(String data) {
        if (isJsCall()) {
            // Dropped with no retry if no page call has raised the flag.
            webView.loadUrl("javascript:onSdkShareCallBack('" + escapeJs(data) + "')");
        }


    }


    /**
     * 分享信息回调 扩展字段
     * @param data
     * @param extra
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void callJs(String data,String extra) {
        // Always sends both arguments, whatever jsCall holds.
        webView.loadUrl("javascript:onSdkShareCallBack('" + escapeJs(data) + "','" + escapeJs(extra) + "')");
    }


    public boolean isJsCall() {
        return jsCall;
    }

    public void setJsCall(boolean jsCall) {
        this.jsCall = jsCall;
    }

    /**
     * 获取基础信息
     */
    @JavascriptInterface
    public void getUserInfo(){
        if(this.callNativeHandle!=null) {
            // Leaves jsCall unchanged, so this request alone does not enable callJs(String).
            this.callNativeHandle.getUserInfo();
        }
    }

    /**
     * 转义后放入单引号JS字符串字面量中
     */
    private static String escapeJs(String value) {
        if (value == null) {
            // Null passes through, so the caller's concatenation writes the text null inside the
            // quotes, e.g. onSdkShareCallBack('null').
            return null;
        }
        // Backslashes are doubled first so the backslashes added later are not doubled again; e.g.
        // it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

}
