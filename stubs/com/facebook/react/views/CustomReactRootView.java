// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
// Root view that reports its page lifecycle (init, loaded, first draw) to a LifeCycleListener.
package com.facebook.react.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

public class CustomReactRootView extends ReactRootView {

    public interface LifeCycleListener {
        /** Returns the page id for the module being started. */
        String onInit(String pageName);

        void onLoaded(String pageId, String pageName);

        void onDispatchDraw(String pageName);
    }

    private LifeCycleListener mLifeCycleListener;
    private String mPageId;
    private boolean mDrawn;

    public CustomReactRootView(Context context) {
        super(context);
    }

    public CustomReactRootView(Context context, LifeCycleListener listener) {
        super(context);
        mLifeCycleListener = listener;
    }

    public CustomReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifeCycleListener(LifeCycleListener listener) {
        mLifeCycleListener = listener;
    }

    public String getPageId() {
        return mPageId;
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties, String initialUITemplate) {
        if (mLifeCycleListener != null) {
            mPageId = mLifeCycleListener.onInit(moduleName);
            setEventListener(rootView -> {
                if (mLifeCycleListener != null) {
                    mLifeCycleListener.onLoaded(mPageId, moduleName);
                }
            });
        }
        super.startReactApplication(reactInstanceManager, moduleName, initialProperties, initialUITemplate);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mDrawn && mLifeCycleListener != null) {
            mDrawn = true;
            mLifeCycleListener.onDispatchDraw(getJSModuleName());
        }
    }
}
