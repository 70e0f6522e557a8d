package com.mpaas.mriver.integration.view.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.base.view.splash.SplashViewFactoryProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The mini app's loading screen: the app's name while it loads, the network notice when loading failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashFragmentTest {

    private static MRSplashLoadingView show(FragmentActivity activity, int containerId, Bundle args) {
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, SplashFragment.FRAGMENT_TAG).commitNow();
        ShadowLooper.idleMainLooper();
        return (MRSplashLoadingView) fragment.loadingView;
    }

    @Test
    public void showsTheAppNameThenTheFailure() {
        // the host has no custom splash view: the built-in one is used
        RVProxy.set(SplashViewFactoryProxy.class, StandInContainer.of(SplashViewFactoryProxy.class, StandInContainer.answers()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.widget.FrameLayout root = new android.widget.FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);

        EntryInfo info = new EntryInfo();
        info.title = "站车小程序";
        Bundle loading = new Bundle();
        loading.putParcelable("entryInfo", info);
        MRSplashLoadingView view = show(activity, root.getId(), loading);
        assertEquals("站车小程序", view.mLoadingTitle.getText().toString());
        assertTrue(view.isShown());

        Bundle failed = new Bundle();
        failed.putBoolean("showError", true);
        failed.putString("showErrorCode", "20");
        MRSplashLoadingView error = show(activity, root.getId(), failed);
        assertEquals("网络不给力，请稍后再试", error.mLoadingTitle.getText().toString());
        assertEquals("", error.mBottomTip.getText().toString());
        assertEquals(View.GONE, error.mLoadingPercentTip.getVisibility());
    }

    @Test
    public void exitTellsTheCallerWhenTheSplashIsGone() {
        RVProxy.set(SplashViewFactoryProxy.class, StandInContainer.of(SplashViewFactoryProxy.class, StandInContainer.answers()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.widget.FrameLayout root = new android.widget.FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment, SplashFragment.FRAGMENT_TAG).commitNow();

        final int[] exited = {0};
        fragment.exit(new SplashView.ExitListener() {
            @Override
            public void onExit() {
                exited[0]++;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, exited[0]);
    }
}
