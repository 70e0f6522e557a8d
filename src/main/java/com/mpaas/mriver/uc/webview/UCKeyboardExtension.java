/*
 * Connects page and app events, and script-callable actions, to the keyboard of a page's web view.
 * Every handler finds that web view the same way: the render's native view must carry a UCWebView
 * as its tag, otherwise nothing happens and the handler returns false or success. Back handling
 * blurs the focused element before hiding the keyboard and returns the result of hiding, while
 * opening a window and pausing a page only hide it. setKeyboardType forwards the requested type
 * together with the page's app.
 */
package com.mpaas.mriver.uc.webview;

import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.BackKeyDownPoint;
import com.alibaba.ariver.app.api.point.app.PushWindowPoint;
import com.alibaba.ariver.app.api.point.page.BackPressedPoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

@SuppressWarnings("unused")
public class UCKeyboardExtension extends SimpleBridgeExtension implements BackKeyDownPoint,PushWindowPoint,BackPressedPoint, PagePausePoint {


    public static final String TAG = "UCKeyboardExtension";

    @Override
    public Boolean handleBackPressed(Page page) {
        if (page != null && page.getRender() != null) {
            View nativeView = page.getRender().getView();
            if (nativeView != null && nativeView.getTag() instanceof UCWebView) {
                UCWebView webView = (UCWebView) nativeView.getTag();
                webView.sendBlurToFocusElement();
                return webView.hideKeyboard();
            }
        }
        return false;
    }


    @Override
    public boolean handlePushWindow(Page page, String s, Bundle bundle, Bundle bundle1) {
        if (page != null && page.getRender() != null) {
            View nativeView = page.getRender().getView();
            if (nativeView != null && nativeView.getTag() instanceof UCWebView) {
                ((UCWebView) nativeView.getTag()).hideKeyboard();
            }
        }
        return false;
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse hideAllKeyboard(@BindingRequest JSONObject params,
                                          @BindingApiContext ApiContext apiContext,
                                          @BindingNode(Page.class) Page page) {
        // The type is only logged; a missing key yields null. Success is returned even when no web
        // view is found.
        String type = params.getString("type");
        RVLogger.d(TAG, "set keyboard type: " + type);
        if (page != null && page.getRender() != null) {
            View nativeView = page.getRender().getView();
            if (nativeView != null && nativeView.getTag() instanceof UCWebView) {
                UCWebView webView = (UCWebView) nativeView.getTag();
                webView.sendBlurToFocusElement();
                webView.hideKeyboard();
            }
        }
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse setInputTextChanged(@BindingRequest JSONObject params,
                                              @BindingApiContext ApiContext apiContext,
                                              @BindingNode(Page.class) Page page) {
        return BridgeResponse.SUCCESS;
    }

    @Override
    public Boolean intercept(App app) {
        if (app.getActivePage() != null && app.getActivePage().getRender() != null) {
            View nativeView = app.getActivePage().getRender().getView();
            if (nativeView != null && nativeView.getTag() instanceof UCWebView) {
                UCWebView webView = (UCWebView) nativeView.getTag();
                webView.sendBlurToFocusElement();
                return webView.hideKeyboard();
            }
        }
        return false;
    }

    @Override
    public void onPagePause(Page page) {
        if (page != null && page.getRender() != null) {
            View nativeView = page.getRender().getView();
            if (nativeView != null && nativeView.getTag() instanceof UCWebView) {
                ((UCWebView) nativeView.getTag()).hideKeyboard();
            }
        }
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse setKeyboardType(@BindingRequest JSONObject params,
                                          @BindingApiContext ApiContext apiContext,
                                          @BindingNode(Page.class) Page page) {
        // A missing type is passed on as null, and success is returned whether or not a web view
        // was found.
        String type = params.getString("type");
        RVLogger.d(TAG, "set keyboard type: " + type);
        if (page != null && page.getRender() != null) {
            View nativeView = page.getRender().getView();
            if (nativeView != null && nativeView.getTag() instanceof UCWebView) {
                UCWebView webView = (UCWebView) nativeView.getTag();
                webView.setKeyboardType(type, (page.getApp()));
            }
        }
        return BridgeResponse.SUCCESS;
    }
}
