/*
 * Acts as one embed view of type mpaas-component that hosts many external components, each an
 * IMREmbedView keyed by element id. The first getView for an id returns an empty FrameLayout
 * placeholder, records its size and params, and sends nbcomponent.canrender to the page render.
 * When onReceivedRender arrives for that id, the class registered for its type is created by
 * reflection, its view goes into the placeholder, and it joins mMREmbedViews. From then on,
 * getView and render calls for that id go to the component. Lifecycle, message and permission
 * callbacks are passed to every registered component.
 */
package com.mpaas.mriver.integration.embed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 这里实现了多个自定义组件的生命周期管理，插件返回给小程序。包括：
 * 1. 获取组件逻辑
 * 2. 组件生命周期管理: 例如初始化，销毁
 *
 * 外部自定义组件，需要实现 {@link IMREmbedView} 接口
 *
 */
public class MRComponentView extends BaseEmbedView {

    public static final String TAG = "MRComponentView";

    // 外部自定义组件维护Map
    public Map<String, IMREmbedView> mMREmbedViews;

    public List<String> mBaseViewIds;
    // 用于保存需要渲染的view
    public Map<String, EmbedViewObject> mEmbedViewList;
    // 存储来的IMREmbedView持有的OutPage
    public WeakReference<Page> mOutPageWeakReference;

    /**
     * Both maps are ConcurrentHashMaps, so the lifecycle loops can iterate keySet while
     * onReceivedRender adds entries without a ConcurrentModificationException, but neither map
     * accepts a null key.
     */
    public MRComponentView() {
        RVLogger.e(TAG, "Constructed, hash=" + hashCode());
        mMREmbedViews = new ConcurrentHashMap<>();
        mBaseViewIds = new ArrayList<>();
        mEmbedViewList = new ConcurrentHashMap<>();
    }

    /**
     * TINY_COMPONENT 和 newembedbase 类型使用 viewId，其余类型使用参数中的 id
     *
     * @param viewId
     * @param params
     * @return
     */
    private String getElementId(String viewId, Map<String, String> params) {
        // params must be non-null, which getView checks before calling. When the type is neither
        // of the two and params has no id, the result is null; the map lookup in getView then
        // throws and ends in its catch, returning null.
        String type = params.get("type");
        String elementId;
        if (TextUtils.equals("TINY_COMPONENT", type) || TextUtils.equals("newembedbase", type)) {
            elementId = viewId;
        } else {
            elementId = params.get("id");
        }
        return elementId;
    }

    /**
     * 根据type获取外部自定义组件的实体，并创建组件
     *
     * @param context
     * @param elementId
     * @param type
     * @return
     */
    private IMREmbedView getEmbedViewWrapper(Context context, String elementId, String type) {
        // The class comes from the RVEmbedProxy registration for this type; no registration means
        // no component.
        Class<?> reflectClazz =
                RVProxy.get(RVEmbedProxy.class).getEmbedViewClass(type);
        if (reflectClazz == null) {
            RVLogger.w(TAG, "getEmbedViewWrapper reflect clazz == null " + reflectClazz);
            return null;
        }
        try {
            // 必须是 IMREmbedView 类型
            if (IMREmbedView.class.isAssignableFrom(reflectClazz)) {
                // newInstance needs an accessible no-argument constructor; a failure here or in
                // onCreate is caught below and yields null.
                IMREmbedView mrEmbedView = (IMREmbedView) reflectClazz.newInstance();
                if (mrEmbedView == null) {
                    RVLogger.w(TAG, "getEmbedViewWrapper reflect embedView == null " + reflectClazz);
                    return null;
                }
                if (mrEmbedView instanceof IMREmbedView) {
                    // The element id is set before onCreate, so the component already has it while
                    // it is being created.
                    mrEmbedView.initElementId(elementId);
                }
                // The component receives the activity, the current outer page and this host view.
                mrEmbedView.onCreate(context, getOutPageReference(), this);
                return mrEmbedView;
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, "getEmbedViewWrapper reflect catch exception "+reflectClazz, e);
        }

        return null;
    }



    private Page getOutPageReference(){
        // Rewraps whenever getOuterPage returns a page. When it returns null, the last wrapped
        // page is used if it has not yet been collected. On a first call with no outer page, a
        // reference to null is cached and null is returned.
        if (mOutPageWeakReference == null || getOuterPage() != null) {
            mOutPageWeakReference = new WeakReference<>(getOuterPage());
        }
        return mOutPageWeakReference.get();
    }

    @Override
    public View getView(int width, int height, String viewId, final String mType, final Map<String, String> params) {
        RVLogger.d(TAG,
                "getView, viewId=" + viewId + ", mType=" + mType + ", dimension=" + width + "x" + height + ", params=" + params);

        // Without a page or an activity no placeholder can be built, so getView returns null and
        // sends nothing.
        Page outPage = getOutPageReference();
        if (outPage == null) {
            return null;
        }
        Activity activity = outPage.getPageContext().getActivity();
        if (activity == null) {
            return null;
        }
        try {
            if (params != null && !params.isEmpty() && mMREmbedViews != null) {
                final String type = params.get("type");
                String elementId = getElementId(viewId, params);
                // Until onReceivedRender registers a component for this id, getView serves the
                // placeholder; after that it serves the component's own view.
                if (!mMREmbedViews.containsKey(elementId)) { //创建组件
                    RVLogger.d(TAG, "H5EmbededViewProviderImpl getEmbedView init, id: " + elementId
                                    + ", type: " + type);
                    FrameLayout frameLayout = null;
                    // The placeholder is cached by element id. Repeated getView calls before render
                    // reuse it and send nbcomponent.canrender only once.
                    EmbedViewObject embedViewObject = mEmbedViewList.get(elementId);
                    if (embedViewObject == null) { //保存小程序传递的相关UI信息,同时等待H5返回nbcomponent.canrender
                        RVLogger.d(TAG, "H5EmbededViewProviderImpl embedViewObject null");
                        frameLayout = new FrameLayout(activity);
                        frameLayout.setLayoutParams(
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                        embedViewObject = new EmbedViewObject();
                        embedViewObject.mRootView = frameLayout;
                        // Only the first call's size and params are kept; later calls before
                        // render return the same placeholder without updating them.
                        embedViewObject.mWidth = width;
                        embedViewObject.mHeight = height;
                        embedViewObject.mParams = params;
                        mEmbedViewList.put(elementId, embedViewObject);
                        // If the render bridge is absent, the placeholder is still cached, so
                        // later calls find it and do not send the message either.
                        if (outPage != null && outPage.getRender().getRenderBridge() != null) {
                            JSONObject data = new JSONObject();
                            data.put("elementid", elementId);
                            sendMsgToH5("nbcomponent.canrender", data);
                        }
                    }
                    RVLogger.d(TAG,
                            "H5EmbededViewProviderImpl embedViewObject: " + embedViewObject.mRootView);
                    return embedViewObject.mRootView;
                } else {
                    RVLogger.d(TAG, "H5EmbededViewProviderImpl getEmbedView reuse");
                    IMREmbedView embedView = mMREmbedViews.get(elementId);
                    // The component's view is returned directly, not wrapped in the placeholder.
                    return embedView.getView(width, height, viewId, type, params);
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a null element id, ends here with a null view.
            RVLogger.e(TAG, "getEmbedView catch throwable ", throwable);
        }
        return null;
    }

    /**
     * Sends BridgeResponse.SUCCESS once; a null callback is ignored.
     */
    public void notifySuccess(BridgeCallback mCallback) {
        if(null != mCallback){
            RVLogger.d(TAG, "notifySuccess");
            mCallback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @Override
    public String getType() {
        return "mpaas-component";
    }

    @Override
    public void onAttachedToWebView() {
        // Each component call has its own try, so one failing component does not stop the rest;
        // every lifecycle fan-out below uses the same pattern.
        RVLogger.d(TAG, "onAttachedToWebView");
        try {
            if (mMREmbedViews != null) {
                for (String str : mMREmbedViews.keySet()) {
                    try {
                        mMREmbedViews.get(str).onAttachedToWebView();
                    }catch (Throwable throwable){
                        RVLogger.e(TAG,"onAttachedToWebView catch throwable ",throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "onAttachedToWebView catch throwable ", throwable);
        }
    }

    @Override
    public void onDestroy() {
        // The base class is destroyed first, then each registered component.
        super.onDestroy();

        RVLogger.d("MRComponentView-ReleaseCall", "onEmbedViewDestory");
        try {
            if (mMREmbedViews != null) {
                for (String str : mMREmbedViews.keySet()) {
                    try {
                        mMREmbedViews.get(str).onDestroy();
                    }catch (Throwable throwable){
                        RVLogger.e(TAG,"onDestroy catch throwable ",throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "onDestroy catch throwable ", throwable);
        }
    }

    @Override
    public void onDetachedToWebView() {
        RVLogger.d(TAG, "onDetachedToWebView");
        try {
            if (mMREmbedViews != null) {
                for (String str : mMREmbedViews.keySet()) {
                    try {
                        mMREmbedViews.get(str).onDetachedToWebView();
                    }catch (Throwable throwable){
                        RVLogger.e(TAG,"onDetachedToWebView catch throwable ",throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "onDetachedToWebView catch throwable ", throwable);
        }
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
        RVLogger.d(TAG,
                "onEmbedViewVisibilityChanged, viewId=" + getViewId() + ", mType=" + getType() + ", reason=" + visibility);
        // The visibility value is passed unchanged to every component.
        try {
            if (mMREmbedViews != null) {
                for (String str : mMREmbedViews.keySet()) {
                    try {
                        mMREmbedViews.get(str).onEmbedViewVisibilityChanged(visibility);
                    }catch (Throwable throwable){
                        RVLogger.e(TAG,"onEmbedViewVisibilityChanged catch throwable ",throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "onEmbedViewVisibilityChanged catch throwable ", throwable);
        }
    }

    @Override
    public void onReceivedMessage(String action, JSONObject param, BridgeCallback callBackContext) {
        RVLogger.d(TAG, "onReceivedMessage, actionType=" + action + ", data=" + param);
        // An empty action is dropped, with no response to the callback.
        if (!TextUtils.isEmpty(action)) {
            if(mMREmbedViews!=null) {
                try {
                    // Every component receives every message, whatever its element id.
                    for (String str : mMREmbedViews.keySet()) {
                        try {
                            mMREmbedViews.get(str).onReceivedMessage(action, param, callBackContext);
                        }catch (Throwable throwable){
                            RVLogger.e(TAG,"onReceivedMessage catch throwable ",throwable);
                        }
                    }
                    // Success is sent once after the loop, even with no components or when some
                    // threw, since their errors are caught inside.
                    notifySuccess(callBackContext);
                } catch (Exception e) {
                    RVLogger.e(TAG, e);
                }
            }
        }
    }

    /**
     * 获取到 H5 的 nbcomponent.render 事件，创建相关外部自定义 UI 组件
     *
     * 更新 UI
     *
     * @param jsonObject
     * @param callBackContext
     */
    @Override
    public void onReceivedRender(JSONObject jsonObject, BridgeCallback callBackContext) {
        RVLogger.d(TAG, "onReceivedRender, jsonObject=" + jsonObject);
        if (mMREmbedViews == null) {
            return;
        }
        // element and type come from the render payload; element must match the id getView used,
        // or the placeholder will not be found.
        String elementid = jsonObject.getString("element");
        String type = jsonObject.getString("type");
        IMREmbedView IMREmbedView = mMREmbedViews.get(elementid);
        // Only the first render for an id creates the component; later renders go straight to
        // forwarding.
        if (IMREmbedView == null) {
            Page outPage = getOutPageReference();
            if (outPage == null) {
                RVLogger.d(TAG, "onReceivedRender, page null");
                return;
            }
            Activity activity = outPage.getPageContext().getActivity();
            if (activity == null) {
                RVLogger.d(TAG, "onReceivedRender, context null");
                return;
            }
            // 根据type获取自定义组件的类，并创建
            IMREmbedView = getEmbedViewWrapper(activity, elementid, type);
            // A creation failure leaves nothing registered, so the next render for this id tries
            // again.
            if (IMREmbedView == null) {
                RVLogger.d(TAG, "onReceivedRender, imrEmbedView null");
                return;
            }
            // The placeholder is looked up by element id, the same key getView stored it under.
            EmbedViewObject embedViewObject = mEmbedViewList.get(elementid);
            RVLogger.d(TAG, "onReceivedRender, embedViewObject: " + embedViewObject);
            // If render arrives before any getView for this id, there is no placeholder; the
            // component is still registered, but its view is not attached here.
            if (embedViewObject != null) {
                // 调用自定义组件的getView，组件返回View
                View riverView = IMREmbedView.getView(
                        embedViewObject.mWidth, embedViewObject.mHeight, elementid, type, embedViewObject.mParams);
                RVLogger.d(TAG, "onReceivedRender, embedViewObject: view=" + riverView);
                // A null view from the component leaves the placeholder empty.
                if (riverView != null) {
                    // 最终通过wrap FrameLayout显示 UI
                    embedViewObject.mRootView.addView(riverView);
                }
            }
            // Registering here switches getView for this id from the placeholder to the component.
            mMREmbedViews.put(elementid, IMREmbedView);
        }
        try {
            // The newly created or existing component also gets this render payload and callback.
            IMREmbedView.onReceivedRender(jsonObject, callBackContext);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        RVLogger.d(TAG, "onDetachedToWebView");
        // The permission results are passed unchanged to every component.
        try {
            if (mMREmbedViews != null) {
                for (String str : mMREmbedViews.keySet()) {
                    try {
                        mMREmbedViews.get(str).onRequestPermissionResult(requestCode, permissions, grantResults);
                    }catch (Throwable throwable){
                        RVLogger.e(TAG,"onRequestPermissionResult catch throwable ",throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "onRequestPermissionResult catch throwable ", throwable);
        }
    }

    @Override
    public void onWebViewPause() {
        RVLogger.d(TAG, "onWebViewPause");
        try {
            if (mMREmbedViews != null) {
                for (String str : mMREmbedViews.keySet()) {
                    try {
                        mMREmbedViews.get(str).onWebViewPause();
                    }catch (Throwable throwable){
                        RVLogger.e(TAG,"onWebViewPause catch throwable ",throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "onWebViewPause catch throwable ", throwable);
        }
    }

    @Override
    public void onWebViewResume() {
        RVLogger.d(TAG, "onWebViewResume");
        try {
            if (mMREmbedViews != null) {
                for (String str : mMREmbedViews.keySet()) {
                    try {
                        mMREmbedViews.get(str).onWebViewResume();
                    }catch (Throwable throwable){
                        RVLogger.e(TAG,"onWebViewResume catch throwable ",throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "onWebViewResume catch throwable ", throwable);
        }
    }

    /**
     * Messages go through EngineUtils.sendToRender on the outer page's render; with no page they
     * are dropped silently.
     */
    public void sendMsgToH5(final String action, final JSONObject msg) {
        Page outPage = getOutPageReference();
        if(outPage!=null) {
            EngineUtils.sendToRender(outPage.getRender(), action, msg, null);
        }
    }

    @Override
    public Bitmap getSnapshot() {
        // No snapshot is provided for these components.
        return null;
    }

    /**
     * Placeholder record kept per element id between getView and onReceivedRender: the FrameLayout
     * shown in the meantime, plus the size and params later passed to the component's getView.
     */
    public static class EmbedViewObject {
        public Map<String, String> mParams;
        public FrameLayout mRootView;
        public int mWidth;
        public int mHeight;
    }
}
