/*
 * Hosts the app's splash (loading) view inside a fragment. onCreateView builds the view from a
 * factory obtained through RVProxy and falls back to MRSplashLoadingView when the factory gives
 * nothing usable. The arguments Bundle carries appInfo, halfScreen, startParams, entryInfo and the
 * showError fields, and all of them are read during view creation, so callers must set them before
 * the fragment is added. onViewCreated either shows the failure or pushes entry info and starts
 * the view. onStop stops the view and sets needResumeAnim, so onResume restarts it unless showFail
 * has run.
 */
package com.mpaas.mriver.integration.view.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.StatusBarUtils;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.mpaas.mriver.base.view.splash.ISplashView;
import com.mpaas.mriver.base.view.splash.SplashViewFactoryProxy;
import com.mpaas.mriver.resource.api.appinfo.AppInfoUtil;

public class SplashFragment extends Fragment {
    public static final String TAG = ":SplashFragment";
    public static final String FRAGMENT_TAG = "SplashViewImpl";

    /**
     * Assigned in onCreateView, so it is null before then; every method here that uses it outside
     * onCreateView checks for null first.
     */
    public ISplashView loadingView;
    /**
     * Set by onStop whenever a view exists and never cleared, so every resume after the first stop
     * calls onStart again.
     */
    public boolean needResumeAnim = false;
    /**
     * Stays true once showFail runs, which stops later resumes from restarting the animation over
     * the error display.
     */
    private boolean showingError = false;

    /**
     * The view is told to exit before the listener fires, and the listener is called even when no
     * view was ever created.
     */
    public void exit(SplashView.ExitListener listener) {
        if (loadingView != null) {
            loadingView.onExit();
        }
        if (listener != null) {
            listener.onExit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        RVLogger.d(TAG, "SplashFragment.onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Set before any argument is read so that parcelable values such as AppModel and
            // EntryInfo are unmarshalled with this class's loader.
            getArguments().setClassLoader(SplashFragment.class.getClassLoader());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout parent = new FrameLayout(getActivity());
        AppModel appInfo = BundleUtils.getParcelable(getArguments(), "appInfo");
        boolean halfScreen = BundleUtils.getBoolean(getArguments(), "halfScreen", false);

        RVLogger.d(TAG, "SplashFragment.onCreateLoadingView appType: " + AppInfoUtil.getAppType(appInfo));
        // A factory result is kept only if it also supplies a non-null View; otherwise the
        // built-in MRSplashLoadingView replaces it.
        loadingView = RVProxy.get(SplashViewFactoryProxy.class).createSplashView(getActivity());
        if (loadingView == null || loadingView.getView() == null) {
            loadingView = new MRSplashLoadingView(getActivity());
        }

        // Only views of this base type get the startParams bundle; other factory views receive no
        // start parameters.
        if (loadingView instanceof com.mpaas.mriver.base.view.splash.BaseSplashView) {
            Bundle bundle = BundleUtils.getParcelable(getArguments(), "startParams");
            ((com.mpaas.mriver.base.view.splash.BaseSplashView) loadingView).onInit(bundle);
        }
        // Full-screen splashes are padded down by the status bar height when the bar is supported
        // and configured; half-screen splashes get no padding.
        if (!halfScreen && StatusBarUtils.isSupport() && StatusBarUtils.isConfigSupport()) {
            parent.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        parent.addView(loadingView.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return parent;
    }

    @Override
    public void onDestroy() {
        RVLogger.d(TAG, "SplashFragment.onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        RVLogger.d(TAG, "SplashFragment.onResume");
        super.onResume();
        if (needResumeAnim && !showingError) {
            if (loadingView != null) {
                loadingView.onStart();
            }
        }
    }

    @Override
    public void onStop() {
        RVLogger.d(TAG, "SplashFragment.onStop");
        super.onStop();
        if (loadingView != null) {
            needResumeAnim = true;
            loadingView.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error path takes priority: when showError is set, entryInfo is ignored and onStart
        // is not called.
        boolean needShowError = BundleUtils.getBoolean(getArguments(), "showError", false);
        EntryInfo info = BundleUtils.getParcelable(getArguments(), "entryInfo");
        RVLogger.d(TAG, "onViewCreated. needShowError? " + needShowError + " info: " + info);
        if (needShowError) {
            String errorCode = BundleUtils.getString(getArguments(), "showErrorCode");
            String errorMsg = BundleUtils.getString(getArguments(), "showErrorMsg");
            showFail(errorCode, errorMsg);
        } else {
            if (info != null) {
                updateLoadingInfo(info);
            }

            if (loadingView != null) {
                loadingView.onStart();
            }
        }
    }

    /**
     * The error flag is set first so onResume will not restart the view; base-type views receive
     * the code and message, and other views only get a plain onFail.
     */
    public void showFail(String errorCode, String errorMessage) {
        showingError = true;
        if (loadingView instanceof com.mpaas.mriver.base.view.splash.BaseSplashView) {
            ((com.mpaas.mriver.base.view.splash.BaseSplashView) loadingView).onFailInfo(errorCode, errorMessage);
        } else {
            if (loadingView != null) {
                loadingView.onFail();
            }
        }
    }

    /**
     * If either the view or the info is null this does nothing, so calls made before onCreateView
     * are dropped rather than queued.
     */
    public void updateLoadingInfo(EntryInfo info) {
        if (loadingView != null && info != null) {
            loadingView.updateLoadingInfo(info);
        }
    }
}
