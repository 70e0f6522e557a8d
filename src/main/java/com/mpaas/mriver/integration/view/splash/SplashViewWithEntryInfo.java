/*
 * Drives a SplashFragment from the app side through the status held in loadingStatus. The status
 * is WAITING at construction, LOADING once posted showLoading work runs, ERROR as soon as
 * showError is called, and EXIT after exit. showLoading, showError and update post their fragment
 * work to the main thread. Until the fragment is added, that work writes into the fragment's
 * arguments Bundle, which SplashFragment reads when its view is created; after that it calls the
 * fragment directly. exit removes the fragment and forwards the listener. backPressed turns a back
 * press during LOADING or ERROR into an app exit.
 */
package com.mpaas.mriver.integration.view.splash;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUtils;
import com.mpaas.mriver.integration.proxy.MRMiniAppLifecycleProxy;

import java.util.Map;

public class SplashViewWithEntryInfo extends BaseSplashView {
    public static final String TAG = ":SplashView";
    /**
     * Layout id of the container view the splash fragment is added into.
     */
    public int container;
    public FragmentManager fg;
    public App app;
    /**
     * Written both on the caller's thread (showError, exit) and inside posted main-thread
     * runnables (showLoading), so each runnable sees the value at run time, not at post time.
     */
    public SplashView.Status loadingStatus;
    /**
     * Created by the first showLoading run that gets past the status checks, then reused; exit
     * removes it from the FragmentManager but does not clear this reference.
     */
    public SplashFragment splashFragment;
    public AppModel appInfo;

    public SplashViewWithEntryInfo(FragmentManager fg, App app, AppModel appInfo) {
        super(app);
        this.fg = fg;
        this.app = app;
        this.container = ResourceIds.id.splash_container;
        this.loadingStatus = SplashView.Status.WAITING;
        this.appInfo = appInfo;
    }

    @Override
    public boolean backPressed() {
        // Back is consumed when super showed the retain dialog instead. When super allows it, back
        // is consumed, and the app exited, only while a splash is visible (LOADING or ERROR).
        // Otherwise it returns false.
        if (super.backPressed()) {
            if (loadingStatus == SplashView.Status.LOADING || loadingStatus == SplashView.Status.ERROR) {
                app.exit();
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void exit(final SplashView.ExitListener listener) {
        RVLogger.d(TAG, "exit Loading");
        super.exit(listener);
        // The switch uses the status from before this call, and EXIT is assigned only afterwards,
        // so a second exit takes the EXIT branch and just calls the listener.
        switch (loadingStatus) {
            case WAITING:
            case EXIT:
                if (listener != null) {
                    listener.onExit();
                }
                break;
            case LOADING:
            case ERROR:
                // The fragment registered under the tag is preferred; the held reference covers an
                // add transaction that has been committed but not yet executed.
                Fragment loadingFragment = fg.findFragmentByTag(SplashFragment.FRAGMENT_TAG);
                if (loadingFragment == null) {
                    loadingFragment = splashFragment;
                }
                RVLogger.d(TAG, "exitLoading with loadingFragment: " + loadingFragment);
                if (loadingFragment instanceof SplashFragment) {
                    // The listener is wrapped and handed to SplashFragment.exit, which calls the
                    // view's onExit before it; with a null listener that call is skipped and only
                    // the removal happens.
                    if (listener != null) {
                        ((SplashFragment) loadingFragment).exit(new SplashView.ExitListener() {
                            @Override
                            public void onExit() {
                                listener.onExit();
                            }
                        });
                    }
                    // Allowing state loss lets the removal go through even after the activity has
                    // saved its state.
                    fg.beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
                } else {
                    if (listener != null) {
                        listener.onExit();
                    }
                }
                break;
            default:
                //do nothing
        }
        loadingStatus = SplashView.Status.EXIT;
    }

    @Override
    public SplashView.Status getStatus() {
        return loadingStatus;
    }

    @Override
    public void showError(final String code, final String message, @Nullable final Map<String, String> params) {
        super.showError(code, message, params);
        // Set synchronously, before the posted work, so a showLoading runnable that runs later
        // sees ERROR and returns.
        loadingStatus = SplashView.Status.ERROR;

        RVLogger.d(TAG, "showFail with loadingFragment: " + fg.findFragmentByTag(SplashFragment.FRAGMENT_TAG));

        ExecutorUtils.runOnMain(new Runnable() {

            @Override
            public void run() {
                RVProxy.get(MRMiniAppLifecycleProxy.class).onShowFail(code, message, params);

                // Before the fragment is added, the error goes into its arguments and
                // SplashFragment.onViewCreated shows it; once added, showFail is called directly.
                // With no fragment yet, only the lifecycle proxy is told.
                if (splashFragment != null) {
                    Bundle bundle;
                    if (splashFragment.getArguments() == null) {
                        bundle = new Bundle();
                    } else {
                        bundle = splashFragment.getArguments();
                    }
                    if (!splashFragment.isAdded()) {
                        bundle.putBoolean("showError", true);
                        bundle.putString("showErrorCode", code);
                        bundle.putString("showErrorMsg", message);
                        splashFragment.setArguments(bundle);
                    } else {
                        splashFragment.showFail(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void showLoading(final EntryInfo loadingInfo) {
        super.showLoading(loadingInfo);
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, because the app may be destroyed between posting
                // and running.
                if (app == null || app.isDestroyed()) {
                    RVLogger.w(TAG, "app has been destroyed");
                    return;
                }

                // An errored or exited splash is never reopened, and a repeat call while LOADING
                // only refreshes the entry info.
                if (loadingStatus == SplashView.Status.ERROR || loadingStatus == SplashView.Status.EXIT) {
                    RVLogger.w(TAG, "showLoading not work on " + loadingStatus + " Status");
                    return;
                }
                if (loadingStatus == SplashView.Status.LOADING) {
                    if (splashFragment != null) {
                        RVLogger.w(TAG, "showLoading on " + loadingStatus + " Status, update: " + loadingInfo);
                        splashFragment.updateLoadingInfo(loadingInfo);
                    } else {
                        RVLogger.w(TAG, "showLoading not work on " + loadingStatus + " Status");
                    }
                    return;
                }

                // commitAllowingStateLoss only schedules the add, so right after a new fragment is
                // created isAdded is usually still false and the arguments branch below is taken.
                loadingStatus = SplashView.Status.LOADING;
                if (splashFragment == null) {
                    splashFragment = new SplashFragment();
                    fg.beginTransaction().add(container, splashFragment, SplashFragment.FRAGMENT_TAG).commitAllowingStateLoss();
                }
                RVLogger.d(TAG, "showLoading with loadingFragment added " + splashFragment.isAdded() + " and loadingInfo:" + loadingInfo);

                try {
                    Bundle bundle;
                    if (splashFragment.getArguments() == null) {
                        bundle = new Bundle();
                    } else {
                        bundle = splashFragment.getArguments();
                    }
                    // halfScreen, entryInfo, appInfo and startParams are the keys SplashFragment
                    // reads; usePresetPopmenu and appId are not read by SplashFragment.
                    if (!splashFragment.isAdded()) {
                        boolean halfScreen = HalfscreenUtils.isHalfScreenApp(app);
                        bundle.putString("usePresetPopmenu", BundleUtils.getString(app.getSceneParams(), "usePresetPopmenu"));
                        bundle.putBoolean("halfScreen", halfScreen);
                        bundle.putParcelable("entryInfo", loadingInfo);
                        bundle.putParcelable("appInfo", appInfo);
                        bundle.putBundle("startParams", app.getStartParams());
                        if (app != null) {
                            bundle.putString("appId", app.getAppId());
                        }
                        splashFragment.setArguments(bundle);
                    } else {
                        splashFragment.updateLoadingInfo(loadingInfo);
                    }
                } catch (Throwable t) {
                    // A failure while filling the arguments is logged and swallowed, leaving the
                    // status at LOADING with possibly incomplete arguments.
                    RVLogger.e(TAG, "showLoading with loadingFragment exception", t);
                }
            }
        });
    }

    @Override
    public void update(final EntryInfo loadingInfo) {
        // This is only a warning: the update is still posted and reaches the fragment whenever one
        // exists, whatever the status.
        if (loadingStatus != SplashView.Status.LOADING) {
            RVLogger.w(TAG, "updateLoading before showLoading would not working!");
        }
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (splashFragment != null) {
                    RVLogger.d(TAG, "updateLoading with loadingFragment isAdded: "
                            + splashFragment.isAdded() + " and loadingInfo:" + loadingInfo);
                    Bundle bundle;
                    if (splashFragment.getArguments() == null) {
                        bundle = new Bundle();
                    } else {
                        bundle = splashFragment.getArguments();
                    }
                    // The same Bundle is reused, so only entryInfo is replaced and the other keys
                    // put there by showLoading are kept.
                    if (!splashFragment.isAdded()) {
                        bundle.putParcelable("entryInfo", loadingInfo);
                        splashFragment.setArguments(bundle);
                    } else {
                        splashFragment.updateLoadingInfo(loadingInfo);
                    }
                }
            }
        });
    }
}
