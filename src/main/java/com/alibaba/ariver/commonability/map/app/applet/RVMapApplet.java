/*
 * Hosts an RVEmbedMapView inside a FrameLayout so native code can embed the applet map. The map
 * view is made by init during construction; every createMapContext overload ends in
 * onCreateMapContext, which configures the map container with app and element ids and routes
 * container events to one shared RVMapAppletContext. The first such call also creates the
 * container and adds the map's view as a child. Window attach and detach, onPause, onResume and
 * onDestroy are forwarded to the map view.
 */
package com.alibaba.ariver.commonability.map.app.applet;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.alibaba.ariver.commonability.map.api.uitls.RVMapConfigUtils;
import com.alibaba.ariver.commonability.map.app.RVEmbedMapView;
import com.alibaba.ariver.commonability.map.app.bridge.H5JsCallback;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RV 地图小程序容器
 */
@Keep
public class RVMapApplet extends FrameLayout{
    public RVEmbedMapView mMapView;
    public RVMapAppletContext mMapContext;
    public View mContentView;
    /**
     * Set by the first onCreateMapContext, so container creation and view insertion happen once
     * while later calls only update ids and the event route.
     */
    public boolean mCreated;
    /**
     * Lets onDestroy skip mMapView.onDestroy when it has already run.
     */
    public AtomicBoolean mHasDestroyed = new AtomicBoolean(false);
    public static final String TAG = "RVMap:RVMapApplet";
    public static final String APP_ID = "YOUR_APPLET_APP_ID";
    public static final String ELEMENT_ID = "map";
    public RVMapApplet(Context context) {
        this(context, null);
    }

    public RVMapApplet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RVMapApplet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Running init from the constructor chain means mMapView exists before any other method
        // can reach it.
        init();
    }

    /**
     * 使用默认 appId 创建 mapContext。
     * 目前使用的默认 appId 为 {@link RVMapApplet#APP_ID}。
     */
    public RVMapAppletContext createMapContext() {
        return createMapContext(APP_ID);
    }

    /**
     *
     * @param appId 小程序的 appId
     */
    public RVMapAppletContext createMapContext(String appId) {
        return createMapContext(appId, ELEMENT_ID);
    }

    /**
     *
     * @param activity 页面所在的 activity
     * @param appId 小程序的 appId
     * @param elementId map 组件的 elementId
     */
    public RVMapAppletContext createMapContext(Activity activity, String appId, String elementId) {
        // The context is built once around mMapView and reused; later calls return the same
        // instance after reconfiguring the container.
        if (mMapContext == null) {
            mMapContext = new RVMapAppletContext(mMapView);
        }
        onCreateMapContext(mMapContext, appId, elementId);
        return mMapContext;
    }

    public RVMapAppletContext createMapContext(String appId, String elementId) {
        if (mMapContext == null) {
            mMapContext = new RVMapAppletContext(mMapView);
        }
        onCreateMapContext(mMapContext, appId, elementId);
        return mMapContext;
    }

    public void init(){
        mMapView = new RVEmbedMapView();
    }

    public boolean isInterceptParentTouchEvent(){
        return mMapView.isInterceptParentTouchEvent();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mMapView.onAttachedToWebView();
    }

    public void onCreateMapContext(RVMapAppletContext mapContext, String appId, String elementId){
        H5MapContainer container = mMapView.getMapContainer();
        container.setNativeApplet(true);
        container.setAppId(appId);
        container.setElementId(elementId);
        // Container events meant for the web page are handed to mapContext.sendEvent, which
        // invokes the callback registered for that event name, if any.
        container.setExtraJsCallback(new H5JsCallback() {
            @Override
            public boolean sendToWeb(String event, JSONObject params) {
                mapContext.sendEvent(event,params);
                return false;
            }
        });

        if(!mCreated){
            // The flag is set before creation, so a failure while building or adding the view is
            // only logged and not retried on the next call.
            mCreated = true;
            container.onCreate(getContext(), null);
            try {
                mContentView = mMapView.getView(-1, -1, null, null, null);
                addView(mContentView);
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        }
    }

    public void onDestroy(){
        if(mHasDestroyed.get()){
            RVLogger.d(TAG, "onDestroy has destroyed");
            return;
        }
        mMapView.onDestroy();
        mHasDestroyed.set(true);
    }

    @Override
    public void onDetachedFromWindow() {
        // Detach is forwarded before super, the reverse of attach, which forwards after super.
        mMapView.onDetachedToWebView();
        super.onDetachedFromWindow();
    }

    public void onPause(){
        RVLogger.d(TAG, "onPause");
        // The config flag, true by default, decides whether pause and resume reach the map view.
        if(RVMapConfigUtils.getConfigBooleanOfIntString("ta_map_enable_applet_lifecycle", true)) {
            mMapView.onWebViewPause();
        }
    }

    public void onResume(){
        RVLogger.d(TAG, "onResume");
        if(RVMapConfigUtils.getConfigBooleanOfIntString("ta_map_enable_applet_lifecycle", true)) {
            mMapView.onWebViewResume();
        }
    }

}
