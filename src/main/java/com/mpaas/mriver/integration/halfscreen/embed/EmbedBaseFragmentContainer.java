/*
 * Base fragment that shows an embedded half-screen app over a host app in the same activity.
 * onViewCreated reads the StartClientBundle from the arguments, passes it to the subclass's
 * renderApp, and then pauses the host's top page. notifyHostPageResume is the matching call for
 * subclasses to make on teardown. setHostApp must run before the view is created, or the host page
 * is never paused.
 */
package com.mpaas.mriver.integration.halfscreen.embed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUIUtils;
import com.mpaas.mriver.integration.halfscreen.slideuppanel.SlidingUpPanelLayout;

public abstract class EmbedBaseFragmentContainer extends Fragment {

    /**
     * mApp is the embedded app, filled in by the subclass once it starts, and mHostApp is the app
     * underneath; either may be null, and every use here checks for that.
     */
    public App mApp;
    public App mHostApp;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.layout_mr_trans_and_half, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            StartClientBundle startClientBundle = args.getParcelable("startClientBundle");
            if (startClientBundle != null) {
                renderApp(startClientBundle.appId, startClientBundle.startParams, startClientBundle.sceneParams);
            }
        }
        notifyHostPagePause();
    }

    public void notifyHostPagePause() {
        if (mHostApp != null) {
            RVFragment rvFragment = HalfscreenUIUtils.getTopFragment(mHostApp);
            if (rvFragment != null && rvFragment.getPage() != null) {
                rvFragment.getPage().pause();
            }
        }
    }

    public void notifyHostPageResume() {
        if (mHostApp != null) {
            RVFragment rvFragment = HalfscreenUIUtils.getTopFragment(mHostApp);
            if (rvFragment != null && rvFragment.getPage() != null) {
                rvFragment.getPage().resume();
            }
        }
    }

    public void setHostApp(App app) {
        mHostApp = app;
    }

    public abstract void renderApp(String appId, Bundle startParams, Bundle sceneParams);

    /**
     * This is not a Fragment callback, so the owning activity must forward key events to it. Only
     * the first Back press (repeat count 0) on the embedded app's first page is consumed, by
     * collapsing the panel; every other case returns false so the caller goes on with its own
     * handling.
     */
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean isOnKey = (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        if (isOnKey) {
            if (mApp != null && mApp.isFirstPage()) {
                SlidingUpPanelLayout mLayout = (SlidingUpPanelLayout) HalfscreenUIUtils.findViewById(getActivity(), (ViewGroup) getView(), ResourceIds.id.nebulax_root_view);
                if (mLayout != null) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    return true;//拦截，使FragmentActivity不要处理本次事件
                }
            }
        }
        return false;

    }
}
