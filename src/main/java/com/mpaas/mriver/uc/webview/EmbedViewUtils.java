/*
 * Bridges UC embed-view requests to views created by an ariver IEmbedViewManager.
 * getIEmbedViewForMR resolves an element id and type from the config's object parameters and asks
 * the manager for a view. It then registers listeners on the UC container that forward lifecycle,
 * parameter, visibility and, for canvas only, surface events to that view. The created Android
 * view, the ariver view and the config are wrapped in a UCEmbededViewWrapper and returned to UC.
 * Any throwable along the way is logged and yields null.
 */
package com.mpaas.mriver.uc.webview;

import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;

import java.util.Map;

public class EmbedViewUtils {
    public static final String TAG = "EmbedViewUtils";

    public static String getElementId(String mEmbedViewId, Map<String, String> mObjectParam) {
        // The type decides where the id comes from: TINY_COMPONENT or newembedbase use the embed
        // view id, while any other type, including a missing one, uses the id parameter, which may
        // be null. For example, type video with id v1 gives v1, and type newembedbase with embed
        // view id 7 gives 7.
        String comptType = mObjectParam.get("type");
        String componentId = null;
        if (!TextUtils.equals("TINY_COMPONENT", comptType) && !TextUtils.equals("newembedbase", comptType)) {
            componentId = mObjectParam.get("id");
        } else {
            componentId = mEmbedViewId;
        }
        return componentId;
    }

    @Nullable
    public static IEmbedView getIEmbedViewForMR(final IEmbedViewManager iEmbedViewManager, final EmbedViewConfig embedViewConfig, IEmbedViewContainer iEmbedViewContainer) {
        if (iEmbedViewManager == null) {
            return null;
        }
        try {

            // The numeric embed view id is turned into text with String.valueOf so it can serve as
            // the element id.
            String id = getElementId(String.valueOf(embedViewConfig.mEmbedViewID), embedViewConfig.mObjectParam);
            String type = embedViewConfig.mObjectParam.get("type");
            final com.alibaba.ariver.engine.api.embedview.IEmbedView ariverView = iEmbedViewManager.createView(id, type);
            // Only canvas views with a non-null ariver view receive surface callbacks; other types
            // never get a SurfaceListener.
            if (TextUtils.equals("canvas", type) && ariverView != null) {
                iEmbedViewContainer.setSurfaceListener(new MySurfaceListener(ariverView));
            }
            //监听embedview生命周期状态
            iEmbedViewContainer.setOnStateChangedListener(new IEmbedViewContainer.OnStateChangedListener() {
                // Kept only for log messages. Every callback below checks ariverView for null,
                // because the manager's result is registered before it is checked.
                public EmbedViewConfig tmpConfig = embedViewConfig;

                @Override
                public void onAttachedToWebView() {
                    RVLogger.d(TAG, "UCWebView onEmbedViewAttachedToWebView " + tmpConfig.toString());
                    if (ariverView != null) {
                        ariverView.onAttachedToWebView();
                    }
                }

                @Override
                public void onDetachedFromWebView() {
                    RVLogger.d(TAG, "UCWebView onEmbedViewDetachedFromWebView " + tmpConfig.toString());
                    if (ariverView != null) {
                        ariverView.onDetachedToWebView();
                    }
                }

                @Override
                public void onDestroy() {
                    RVLogger.d(TAG, "UCWebView onEmbedViewDestroy " + tmpConfig.toString());
                    if (ariverView != null) {
                        ariverView.onDestroy();
                    }
                }
            });

            // Parallel key and value arrays are forwarded unchanged to the ariver view.
            iEmbedViewContainer.setOnParamChangedListener(new IEmbedViewContainer.OnParamChangedListener() {
                public EmbedViewConfig tmpConfig = embedViewConfig;

                @Override
                public void onParamChanged(String[] keys, String[] values) {
                    RVLogger.d(TAG, "UCWebView onEmbedViewParamChanged " + tmpConfig.toString());
                    if (ariverView != null) {
                        ariverView.onParamChanged(keys, values);
                    }
                }
            });

            iEmbedViewContainer.setOnVisibilityChangedListener(new IEmbedViewContainer.OnVisibilityChangedListener() {
                public EmbedViewConfig tmpConfig = embedViewConfig;

                @Override
                public void onVisibilityChanged(int reason) {
                    // The reason code from UC is passed through untouched and only logged here.
                    RVLogger.d(TAG, "UCWebView onEmbedViewVisibilityChanged " + tmpConfig.toString() + " reason " + reason);
                    if (ariverView != null) {
                        ariverView.onEmbedViewVisibilityChanged(reason);
                    }
                }
            });

            RVLogger.d(TAG, "UCWebView onEmbedView getEmbedView " + embedViewConfig.toString());
            // Width, height and type come from the config, together with the resolved id, so the
            // ariver view builds its Android view from the same values UC reported.
            View embedView = ariverView.getView(embedViewConfig.mWidth, embedViewConfig.mHeight, id, embedViewConfig.mType, embedViewConfig.mObjectParam);
            UCEmbededViewWrapper ucEmbededViewWrapper = new UCEmbededViewWrapper(embedView, ariverView, embedViewConfig);
            return ucEmbededViewWrapper;
        } catch (Throwable e) {
            // Catching Throwable means a failing manager call or listener setup leaves UC with no
            // embed view rather than letting the error propagate.
            RVLogger.e(TAG, "UCWebView onEmbedView getEmbedView catch exception ", e);
        }
        return null;
    }

    /**
     * Forwards the three surface events to the ariver view. The result of onSurfaceDestroyed comes
     * straight from that view, and the stability callback is handed over without being called
     * here.
     */
    public static class MySurfaceListener implements IEmbedViewContainer.SurfaceListener {
        public final com.alibaba.ariver.engine.api.embedview.IEmbedView mAriverView;
    
        public MySurfaceListener(com.alibaba.ariver.engine.api.embedview.IEmbedView ariverView) {
            mAriverView = ariverView;
        }

        @Override
        public void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback<Integer> isSurfaceStable) {
            mAriverView.onSurfaceAvailable(surface, width, height, isSurfaceStable);
        }

        @Override
        public void onSurfaceSizeChanged(Surface surface, int width, int height) {
            mAriverView.onSurfaceSizeChanged(surface, width, height);
        }

        @Override
        public boolean onSurfaceDestroyed(Surface surface) {
            return mAriverView.onSurfaceDestroyed(surface);
        }
    }
}
