/*
 * Embeds a web-view element inside a mini-program page. The first getView call builds a child
 * PageNode from the outer page's start parameters and returns that page's render view; in "mini"
 * mode the view is wrapped in a frame with scrolling turned off. onReceivedRender then loads the
 * element's src, after an optional proxy rewrite. onReceivedMessage forwards postMessage payloads
 * to the child render, and attaching registers this object as a back interceptor on an outer
 * MRPage so that back presses step through web history first. When config enables it and the style
 * asks for 100% width and height, a layout listener keeps the view sized to the outer page's
 * render view.
 */
package com.mpaas.mriver.integration.embed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.api.track.EventTrackStore;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.log.AppLogContext;
import com.alibaba.ariver.kernel.common.log.AppLogUtils;
import com.alibaba.ariver.kernel.common.log.PageSource;
import com.alibaba.ariver.kernel.common.multiinstance.InstanceType;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.StringUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.engine.MRRender;
import com.mpaas.mriver.integration.app.PageBackInterceptor;
import com.mpaas.mriver.integration.page.MRPage;
import com.mpaas.mriver.integration.page.SinglePageContext;
import com.mpaas.mriver.integration.proxy.TinyEmbedUrlInterceptProxy;
import com.mpaas.mriver.integration.view.content.BasePageContainer;
import com.mpaas.mriver.integration.view.titlebar.NebulaTitleBar;
import com.mpaas.mriver.nebula.api.webview.APWebView;

import java.util.Map;

/**
 * Embed view of type "webview" that owns one child page for the lifetime of the element and also
 * acts as the outer page's back-press interceptor.
 */
public class MREmbedWebView extends BaseEmbedView implements PageBackInterceptor.Interceptor {

    /**
     * Keys written into the child page's start params; most carry the parent app id so the child
     * can tell which mini-program hosts it.
     */
    public static final String WEB_VIEW_TAG = "MINI-PROGRAM-WEB-VIEW-TAG";
    public static final String WEB_VIEW_WORK_ID = "MINI-PROGRAM-WEB-VIEW-WORKID";
    public static final String WEB_VIEW_PAGE_TAG = "MINI-PROGRAM-WEB-VIEW-PAGE-TAG";
    public static final String MINI_WEB_VIEW_TAG = "MINI-PROGRAM-MINI-WEB-VIEW-TAG";
    public static final String WEB_VIEW_FROM_PLUGIN = "MINI-PROGRAM-WEB-VIEW-PLUGIN-TAG";
    public static final String EMBED_WEBVIEW_TYPE = "webview";
    public static final String TAG = "MrAriverInt:MREmbedWebView";
    public static final String ON_TO_WEBVIEW_MESSAGE = "onToWebViewMessage";
    public static final String POST_MESSAGE_ACTION_TYPE = "postMessage";
    public static final String WEB_VIEW_FILL = "MINI-PROGRAM-WEB-VIEW-FILL";
    /**
     * Config key whose JSON array lists the plugin ids allowed to render a web-view.
     */
    public static final String KEY_PLUGIN_WHITELIST = "ta_webviewPluginWhiteList";

    /**
     * Non-null once getView has built the child page; later getView calls return this same view.
     * In mini mode it is the wrapping EmbedLayout, not the bare render view, so snapshots and fill
     * resizing act on the wrapper.
     */
    public View mRealView;
    public String mAppId;
    /**
     * Null before the first getView and after onDestroy; every handler returns early in that
     * state.
     */
    public PageNode mEmbedPage;
    public boolean misMiniWebView = false;
    /**
     * Original src of the last mini-mode load, compared ignoring case so that repeated renders
     * with the same src don't reload.
     */
    public String mMiniWebViewUrl;
    public FrameLayout mFrameLayout;
    public String mPluginId = null; // 如果是在plugin内进行渲染
    /**
     * Set by onReceivedRender when the plugin is not whitelisted; afterwards onReceivedMessage
     * drops every message.
     */
    public boolean mPluginForbidden = false;  // plugin内渲染禁用
    /**
     * Raw creation params, kept so prepareCheckWebViewFill can read "style" at attach time.
     */
    public Map<String, String> mCreateParams;
    /**
     * True only when the last parsed style had both width:100% and height:100%; the layout
     * listener checks it on each run.
     */
    public boolean isEmbedWebViewFill;

    /**
     * Builds the child page once; width, height and params from later calls are ignored and only
     * the usage flag is set again.
     */
    @Override
    public View getView(int width, final int height, String viewId, String type, final Map<String, String> param) {
        RVLogger.d(TAG, "get NXEmbedWebView ...width=" + width + ", height" + height + ", viewId=" + viewId + ", type=" + type + ",param=" + StringUtils.map2String(param));
        if (mRealView == null) {
            mCreateParams = param;
            mPluginId = param != null ? param.get("pluginId") : null;
            mAppId = param != null ? param.get("appId") : null;
            // Boolean.parseBoolean treats only "true", in any case, as mini; a missing param or
            // any other value gives the full web-view.
            misMiniWebView = param != null && Boolean.parseBoolean(param.get("mini"));
            Bundle params = new Bundle();

            // flashTinyApp is copied only when the outer value is "YES" ignoring case, and is
            // stored as exactly "YES".
            if ("YES".equalsIgnoreCase(BundleUtils.getString(mOuterPage.getStartParams(), "flashTinyApp", ""))) {
                params.putString("flashTinyApp", "YES");
            }
            final String parentAppId = BundleUtils.getString(mOuterPage.getStartParams(), "appId");
            params.putString(WEB_VIEW_TAG, parentAppId);
            if (!TextUtils.isEmpty(mAppId)) {
                params.putString("appId", mAppId);
            }
            params.putString("fragmentType", "subtab");
            params.putString("element", param != null ? param.get("id") : null);
            params.putString("parentAppId", parentAppId);
            params.putString("parentPackageNick", BundleUtils.getString(mOuterPage.getStartParams(), "package_nick"));
            params.putString("parentVersion", BundleUtils.getString(mOuterPage.getStartParams(), "appVersion"));
            params.putString("enablePolyfillWorker", BundleUtils.getString(mOuterPage.getStartParams(), "enablePolyfillWorker"));
            params.putString("isRemoteDebug", BundleUtils.getString(mOuterPage.getStartParams(), "isRemoteDebug"));
            params.putString("nbsn", BundleUtils.getString(mOuterPage.getStartParams(), "nbsn"));
            params.putString("nbsource", BundleUtils.getString(mOuterPage.getStartParams(), "nbsource"));
            params.putBoolean("ignoreWebViewDomainCheck", BundleUtils.getBoolean(mOuterPage.getStartParams(), "ignoreWebViewDomainCheck", false));

            Bundle extraPageData = new Bundle();
            // Both ids go into extra page data: mViewId is this embed view's own id, viewId is the
            // id passed in by the caller.
            extraPageData.putString("ariverEmbedViewId", mViewId);
            extraPageData.putString("viewId", viewId);
            if (misMiniWebView) {
                params.putString(MINI_WEB_VIEW_TAG, parentAppId);
            }
            if (!TextUtils.isEmpty(mPluginId)) {
                params.putBoolean(WEB_VIEW_FROM_PLUGIN, true);
            }

            // A config value of "yes", in any case, asks the child page to use the system web
            // view.
            String forceSystemEmbedWeb = RVProxy.get(RVConfigService.class).getConfig("forceSystemEmbedWeb", "");
            if ("yes".equalsIgnoreCase(forceSystemEmbedWeb)) {
                //系统web-view
                params.putString("useSysWebView", "YES");
            }

            // The child page starts with an empty URL; content is loaded later by
            // onReceivedRender. The mini flag picks EmbedType.MINI or FULL.
            mEmbedPage = new PageNode(mOuterApp, "", params, extraPageData, misMiniWebView ? EmbedType.MINI : EmbedType.FULL);

            // Links the child page back to the outer PageNode so the outer page knows its embedded
            // page.
            if (mOuterPage != null && mOuterPage instanceof PageNode) {
                ((PageNode) mOuterPage).setEmbedPage(mEmbedPage);
            }
            mEmbedPage.bindContext(new SinglePageContext(mOuterApp, mOuterPage));

            // Only full web-views get showProgress set, before the render view is fetched; mini
            // views skip it.
            if (!misMiniWebView) {
                prepareContainerView();
            }
            mRealView = mEmbedPage.getRender().getView();

            RVLogger.d(TAG, "new  embedWebView " + mRealView);
            if (misMiniWebView) {
                // Mini mode wraps the render view in an EmbedLayout and returns the wrapper in its
                // place.
                mFrameLayout = new MREmbedWebViewScroll.EmbedLayout(mOuterApp.getAppContext().getContext());
                mFrameLayout.addView(mRealView);
                mRealView = mFrameLayout;
            }
            // Tags the child page's log source as an embed view, with the outer page URI and the
            // outer page's log token as parent.
            AppLogContext appLogContext = mEmbedPage.getData(AppLogContext.class, true);
            PageSource pageSource = appLogContext.getPageSource();
            Page parent = mOuterPage;
            if (parent != null) {
                pageSource.sourceType = PageSource.SourceType.EMBED_VIEW;
                pageSource.sourceDesc = parent.getPageURI();
                pageSource.sourcePageAppLogToken = AppLogUtils.getParentId(mOuterPage);
            }
        } else {
            RVLogger.d(TAG, "reuse  embedWebView " + mRealView);
        }
        // Runs on both first creation and reuse, so the outer page's tracking store always records
        // that an embed web-view was obtained.
        if (mOuterPage != null) {
            EventTrackStore eventTrackStore = mOuterPage.getData(EventTrackStore.class, true);
            eventTrackStore.hasGotEmbedWebView = true;
        }

        return mRealView;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {

    }


    /**
     * Handles only "postMessage"; other action types, a missing child page, or a forbidden plugin
     * end the call with nothing sent.
     */
    @Override
    public void onReceivedMessage(String actionType, JSONObject extraData, BridgeCallback bridgeCallback) {
        if (!POST_MESSAGE_ACTION_TYPE.equals(actionType)) {
            RVLogger.d(TAG, "onReceivedMessage...need not process actionType=" + actionType);
            return;
        }

        if (mEmbedPage == null) {
            RVLogger.d(TAG, "onReceivedMessage...mEmbedPage is null");
            return;
        }

        if (!TextUtils.isEmpty(mPluginId) && mPluginForbidden) {
            RVLogger.d(TAG, "onReceivedMessage...plugin forbidden " + mPluginId);
            return;
        }

        // A null payload still reaches the web page, as an onToWebViewMessage event carrying error
        // 2.
        if (extraData == null) {
            RVLogger.d(TAG, "onReceivedMessage...actionType=" + actionType);
            JSONObject thisData = new JSONObject();
            thisData.put("error", 2);
            thisData.put("errorMessage", "data is null");
            MREngineUtils.sendToRender(mEmbedPage.getRender(), ON_TO_WEBVIEW_MESSAGE, thisData, null);
        } else {
            // Rebuilds the payload with only callback and res, e.g.
            // {"callback":3,"res":{"a":1},"x":9} is sent as {"callback":3,"res":{"a":1}} in the
            // onToWebViewMessage event.
            int callbackId = JSONUtils.getInt(extraData, "callback");
            JSONObject data = JSONUtils.getJSONObject(extraData, "res", null);
            JSONObject thisData = new JSONObject();
            thisData.put("callback", callbackId);
            thisData.put("res", data);
            MREngineUtils.sendToRender(mEmbedPage.getRender(), ON_TO_WEBVIEW_MESSAGE, thisData, null);
        }

    }

    /**
     * Asks for the outer page's container, then sets showProgress true in the child page's start
     * params; called from getView for full web-views only.
     */
    private void prepareContainerView() {
        getWebContent(mOuterPage);
        mEmbedPage.getStartParams().putBoolean("showProgress", true);
    }

    /**
     * Returns the outer page's title bar when it is a NebulaTitleBar, otherwise null.
     */
    private NebulaTitleBar getTitleBar(Page outterPage) {
        if (outterPage != null && outterPage.getPageContext() != null) {
            TitleBar titleBar = outterPage.getPageContext().getTitleBar();
            if (titleBar instanceof NebulaTitleBar) {
                return (NebulaTitleBar) titleBar;
            }
        }
        return null;
    }

    /**
     * Returns the outer page's container when it is a BasePageContainer, otherwise null.
     */
    private BasePageContainer getWebContent(Page outterPage) {
        PageContainer pageContainer = outterPage.getPageContext().getPageContainer();
        if (pageContainer instanceof BasePageContainer) {
            return (BasePageContainer) pageContainer;
        }
        return null;
    }

    /**
     * Loads the src from extraData into the child page. Nothing happens before getView or when
     * extraData is null.
     */
    @Override
    public void onReceivedRender(JSONObject extraData, BridgeCallback bridgeCallback) {
        RVLogger.d(TAG, "onReceivedRender " + extraData);
        if (mEmbedPage == null) {
            RVLogger.d(TAG, "onReceivedRender..webview mEmbedPage is null");
            return;
        }
        if (extraData == null) {
            RVLogger.d(TAG, "onReceivedRender..params is null");
            return;
        }
        // Plugin gating applies only to ALIPAY instances with a plugin id: a missing whitelist or
        // one lacking the id marks the plugin forbidden and answers error 4.
        if (!TextUtils.isEmpty(mPluginId) && mOuterApp.getInstanceType() == InstanceType.ALIPAY) {
            JSONArray mPluginWhiteList = RVProxy.get(RVConfigService.class).getConfigJSONArray(KEY_PLUGIN_WHITELIST);
            if (mPluginWhiteList == null || !mPluginWhiteList.contains(mPluginId)) {
                RVLogger.d(TAG, "onReceivedRender..not enable plugin: " + mPluginId);
                mPluginForbidden = true;
                bridgeCallback.sendBridgeResponse(BridgeResponse.newError(4, "不允许在plugin内渲染web-view"));
                return;
            }
        }

        // The mini flag fixed in getView picks the load path for every later render.
        String url = JSONUtils.getString(extraData, "src");
        RVLogger.d(TAG, "onReceivedRender...url=" + url);
        if (misMiniWebView) {
            renderMiniWebView(url);
        } else {
            renderWebView(url);
        }
    }

    private void renderMiniWebView(String url) {
        String newUrl = "";
        if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(mMiniWebViewUrl)) {
            LoadParams params = new LoadParams();

            newUrl = url;
            newUrl = checkInterceptUrl(newUrl);
            params.url = newUrl;
            params.isFirstLoad = true;
            mEmbedPage.getRender().load(params);
            mMiniWebViewUrl = url;
        }
        // Scrolling and scroll bars are turned off on every call, even when no load happened;
        // failures are only logged.
        try {
            mRealView.setScrollContainer(false);
            mRealView.setHorizontalScrollBarEnabled(false);
            mRealView.setVerticalScrollBarEnabled(false);
        } catch (Throwable t) {
            RVLogger.e(TAG, "set mini web-view no scroll ", t);
        }

    }

    /**
     * Loads src only when there is no child appId; with an appId the src is ignored. No last URL
     * is stored, so each render with a src loads again.
     */
    private void renderWebView(String url) {
        // 仅在没有子小程序appId时直接加载url
        if (TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(url)) {
            LoadParams params = new LoadParams();

            String newUrl = url;
            newUrl = checkInterceptUrl(newUrl);
            params.url = newUrl;
            params.isFirstLoad = true;
            mEmbedPage.getRender().load(params);
        }
        getTitleBar(mOuterPage);
    }

    /**
     * Sends a "resume" event with no data to the child render, but only when the child page exists
     * and the outer app is an App.
     */
    @Override
    public void onWebViewResume() {
        RVLogger.e(TAG, "onWebViewResume " + "");
        if (mEmbedPage == null) {
            RVLogger.e(TAG, "onWebViewResume mEmbedPage is null");
            return;
        }
        if (mOuterApp == null || !(mOuterApp instanceof App)) {
            RVLogger.e(TAG, "onWebViewResume mOuterApp is null or not instanceof App");
            return;
        }
        JSONObject data = new JSONObject();
        MREngineUtils.sendToRender(mEmbedPage.getRender(), "resume", null, null);
    }

    @Override
    public void onWebViewPause() {
        RVLogger.d(TAG, "onWebViewPause");
    }

    @Override
    public Bitmap getSnapshot() {
        Bitmap bitmap = getBitmapFromView(mRealView);
        return bitmap;
    }

    /**
     * Returns null for a missing or unmeasured view; otherwise gives an ARGB_8888 bitmap of the
     * view's current size.
     */
    private Bitmap getBitmapFromView(View view) {

        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        // Lays out the view at its own current bounds before drawing into the canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        final Drawable bgDrawable = view.getBackground();

        // The background is drawn first, or white when there is none, so the bitmap is never left
        // transparent under the content.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // 没有背景时用白色填充
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Sends the local "embedview.snapshot.complete" broadcast at once; nothing is captured here.
     */
    @Override
    public void triggerPreSnapshot() {

        RVLogger.d(TAG, "triggerPreSnapshot...");

        LocalBroadcastManager.getInstance(mOuterApp.getAppContext().getContext()).
                sendBroadcast(new Intent().setAction("embedview.snapshot.complete"));

    }

    /**
     * The fill check is guarded so that any error in it still lets the back interceptor register.
     */
    @Override
    public void onAttachedToWebView() {

        RVLogger.d(TAG, "onAttachedToWebView");
        try {
            prepareCheckWebViewFill(mCreateParams);
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "onAttachedToWebView ", throwable);
        }

        Page page = getOuterPage();
        if (page instanceof MRPage) {
            ((MRPage) page).addIntercept(this);
        }
    }

    /**
     * Removes the interceptor added in onAttachedToWebView so a detached view no longer takes back
     * presses.
     */
    @Override
    public void onDetachedToWebView() {
        Page page = getOuterPage();
        if (page instanceof MRPage) {
            ((MRPage) page).removeInterceptor(this);
        }
    }

    @Override
    public String getType() {
        return EMBED_WEBVIEW_TYPE;
    }

    /**
     * Exits the child page, then clears both references so later callbacks return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mEmbedPage != null) {
            mEmbedPage.exit(false);
        }

        mRealView = null;
        mEmbedPage = null;

    }

    /**
     * Lets the optional proxy rewrite the URL; when there is no proxy or it returns an empty
     * result, the original URL is kept.
     */
    private String checkInterceptUrl(String url) {
        // 交给代理改写url，结果为空时保持原url
        TinyEmbedUrlInterceptProxy proxy = RVProxy.get(TinyEmbedUrlInterceptProxy.class);
        if (proxy != null) {
            String tmpUrl = proxy.intercept(url, mOuterPage, true);
            if (!TextUtils.isEmpty(tmpUrl)) {
                url = tmpUrl;
            }
        }
        return url;
    }

    /**
     * Runs only with creation params and config "ta_webview_fill_check" set to "1". Style "width:
     * 100%; height:100%" splits into items; "width: 100%" split on ":" gives " 100%", which
     * trimmed equals "100%", so both flags become true.
     */
    private void prepareCheckWebViewFill(Map<String, String> mCreateParams) {
        if (mCreateParams == null || !enableCheckWebViewFill()) {
            RVLogger.d(TAG, "don't check WebViewFill");
            return;
        }

        String style = mCreateParams.get("style");
        RVLogger.d(TAG, "style: " + String.valueOf(style));
        if (!TextUtils.isEmpty(style)) {
            String[] temp = style.split(";");
            boolean isFillWidth = false;
            boolean isFillHeight = false;
            // 检查style中的宽高是否都为100%
            if (temp != null && temp.length > 0) {
                for (String item : temp) {
                    // A later declaration replaces an earlier one until both are true, e.g.
                    // "width:100%;width:50px;height:100%" ends not filled. "width : 100%" is not
                    // matched, because the item must start with "width:".
                    if (isFillWidth && isFillHeight) {
                        break;
                    }
                    item = item.trim();
                    if (item.startsWith("width:")) {
                        String[] widths = item.split(":");
                        if (widths != null && widths.length == 2) {
                            isFillWidth = TextUtils.equals(widths[1].trim(), "100%");
                        }
                    } else if (item.startsWith("height:")) {
                        String[] heights = item.split(":");
                        if (heights != null && heights.length == 2) {
                            isFillHeight = TextUtils.equals(heights[1].trim(), "100%");
                        }
                    }
                }
            }
            // An empty style leaves isEmbedWebViewFill at its previous value.
            isEmbedWebViewFill = isFillWidth && isFillHeight;
        }

        RVLogger.d(TAG, "prepareCheckWebViewFill " + isEmbedWebViewFill + ", mRealView != null? " + (mRealView == null ? false : true));
        // Removing before adding keeps repeated attaches from stacking copies of the listener; it
        // is not added when getView has not yet built the view.
        if (isEmbedWebViewFill && mRealView != null) {
            mRealView.removeOnLayoutChangeListener(webViewLayoutFillChecker);
            mRealView.addOnLayoutChangeListener(webViewLayoutFillChecker);
        }
    }


    /**
     * Only the exact string "1" enables the fill check; an unset config gives "" and disables it.
     */
    private boolean enableCheckWebViewFill() {
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        String enableWebViewFillCheck = rvConfigService.getConfig("ta_webview_fill_check", "");
        return "1".equals(enableWebViewFillCheck);
    }


    /**
     * Returns true only after stepping the web view back. It returns false for no child page, a
     * render that is not an MRRender, no back history, a current index of 0 or less, or any
     * exception, so the outer page handles the back press.
     */
    @Override
    public boolean intercept() {
        try {
            if (mEmbedPage == null) {
                return false;
            }
            Render render = mEmbedPage.getRender();
            if (render instanceof MRRender) {
                APWebView webView = ((MRRender) render).getWebView();
                if (webView != null && webView.canGoBack()) {
                    if (webView.copyBackForwardList().getCurrentIndex() <= 0) {
                        RVLogger.d(TAG, "interceptBackEvent...webview with no history");
                        return false;
                    } else {
                        RVLogger.e(TAG, "interceptBackEvent...go back");
                        webView.goBack();
                        return true;
                    }
                } else {
                    RVLogger.d(TAG, "interceptBackEvent...can not go back");
                }
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, "interceptBackEvent...e=" + e);
        }
        return false;
    }

    /**
     * On every layout change, schedules a check on the main thread after 16 ms that sizes the
     * embed view to the outer page's render view.
     */
    public View.OnLayoutChangeListener webViewLayoutFillChecker = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            RVLogger.d(TAG, "onLayoutChange! l: " + newLeft + ", t: " + newTop + ", r: " + newRight + ", b: " + newBottom);
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The flag is read again when the task runs, because the style may have been
                    // parsed again since the post.
                    if (!isEmbedWebViewFill) {
                        return;
                    }
                    try {
                        RVLogger.d(TAG, "onLayoutChange ,check fill status");
                        Page page = getOuterPage();
                        if (page == null || page.getRender() == null || page.getRender().getView() == null) {
                            RVLogger.e(TAG, "onLayoutChange ,view is null ");
                            return;
                        }

                        int pageWidth = page.getRender().getView().getWidth();
                        int pageHeight = page.getRender().getView().getHeight();
                        // Equal sizes end the check; this also stops the loop, since
                        // setLayoutParams causes another layout pass that then matches.
                        if (mRealView.getWidth() == pageWidth && mRealView.getHeight() == pageHeight) {
                            return;
                        }

                        // E.g. with an outer view of 1080x1920 and the embed at 1080x1700, the
                        // layout params become 1080x1920.
                        ViewGroup.LayoutParams realViewLayoutParams = mRealView.getLayoutParams();
                        if (realViewLayoutParams != null &&
                                (realViewLayoutParams.width != pageWidth || realViewLayoutParams.height != pageHeight)) {
                            realViewLayoutParams.width = pageWidth;
                            realViewLayoutParams.height = pageHeight;
                            mRealView.setLayoutParams(realViewLayoutParams);
                        }
                    } catch (Exception e) {
                        RVLogger.e(TAG, "layout adjust error", e);
                    }
                }
            }, 16L);
        }
    };
}
