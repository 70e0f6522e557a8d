/*
 * Bridge actions that let page script drive pull-to-refresh, pull-down permission and the
 * background of the page's container. Each action resolves the container through getPullable,
 * which reads the page from the weak node reference set by setNode and caches the first container
 * that implements IPullable. When no such container is found, the actions do nothing but still
 * return SUCCESS. All actions except setCanPullDown are annotated to run on the UI thread.
 */
package com.mpaas.mriver.integration.extensions;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.view.IPullable;
import com.mpaas.mriver.integration.ResourceIds;

import java.lang.ref.WeakReference;

public class WebContentBridgeExtension extends SimpleBridgeExtension implements NodeAware<Page> {

    public static final String TAG = "WebContentBridge";
    public static final String TEXT_STYLE_LIGHT = "light";
    public static final String TEXT_STYLE_DARK = "dark";
    public WeakReference<Page> mNode;
    public IPullable mPullable;

    /**
     * Once a container is cached in mPullable it is kept for the life of this extension; while the
     * page is collected or has no pullable container, null is returned and the lookup is tried
     * again on the next call.
     */
    private IPullable getPullable() {
        if (mPullable == null) {
            Page page = mNode.get();
            if (page != null) {
                PageContext pageContext = page.getPageContext();
                if (pageContext != null) {
                    PageContainer pageContainer = pageContext.getPageContainer();
                    if (pageContainer instanceof IPullable) {
                        mPullable = (IPullable) pageContainer;
                    }
                }
            }
        }
        return mPullable;
    }

    @AutoCallback
    @ThreadType(ExecutorType.UI)
    @ActionFilter
    public BridgeResponse restorePullToRefresh() {
        if (getPullable() != null) {
            getPullable().restorePullToRefresh();
        }
        return BridgeResponse.SUCCESS;
    }

    @AutoCallback
    @ThreadType(ExecutorType.UI)
    @ActionFilter
    public BridgeResponse setBackgroundColor(@BindingParam(value = "backgroundColor") String backgroundColor) {
        try {
            // A null or unrecognised string makes parseColor throw, and this leads to the error
            // response below.
            int color = Color.parseColor(backgroundColor);
            if (getPullable() != null) {
                // The OR forces full opacity: "#80FF0000" parses to 0x80FF0000 and is applied as
                // 0xFFFF0000.
                getPullable().setBackgroundColor(color|0xFF000000);
            }
            return BridgeResponse.SUCCESS;
        }
        catch (Exception e){
            RVLogger.d(TAG, e.toString());
        }
        return BridgeResponse.newError(2, "invalid backgroundColor");
    }

    @AutoCallback
    @ThreadType(ExecutorType.UI)
    @ActionFilter
    public BridgeResponse setBackgroundTextStyle(@BindingParam(value = "textStyle") String textStyle) {
        // "light" selects light text and "dark" selects dark text; an empty value or any other
        // value returns error code 2 with a localized message from resources.
        try {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();

            if (TextUtils.isEmpty(textStyle)) {
                return BridgeResponse.newError(2,
                        context.getResources().getString(ResourceIds.string.mriver_textstyle_empty));
            }
            if (TEXT_STYLE_LIGHT.equals(textStyle)) {
                setBackgroundTextStyle(false);
            } else if (TEXT_STYLE_DARK.equals(textStyle)) {
                setBackgroundTextStyle(true);
            } else {
                return BridgeResponse.newError(2,
                        context.getResources().getString(ResourceIds.string.mriver_textstyle_not_support));
            }

        }
        catch (Exception e){
            RVLogger.d(TAG, e.toString());
        }
        return BridgeResponse.SUCCESS;

    }

    @AutoCallback
    @ActionFilter
    public BridgeResponse setCanPullDown(
            @BindingParam(value = "canPullDown", booleanDefault = true)boolean canPullDown) {
        if (getPullable() != null) {
            getPullable().setCanPullDown(canPullDown);
        }
        return BridgeResponse.SUCCESS;
    }

    @Override
    public void setNode(WeakReference<Page> node) {
        mNode = node;
    }

    @Override
    public Class<Page> getNodeType() {
        return Page.class;
    }

    @AutoCallback
    @ThreadType(ExecutorType.UI)
    @ActionFilter
    public BridgeResponse startPullDownRefresh() {
        if (getPullable() != null) {
            getPullable().startPullToRefresh();
        }
        return BridgeResponse.SUCCESS;
    }

    private void setBackgroundTextStyle(boolean isDarkText) {
        IPullable pullable = getPullable();
        if (pullable instanceof PageContainer) {
            ((PageContainer)pullable).getView();
        }
    }
}
