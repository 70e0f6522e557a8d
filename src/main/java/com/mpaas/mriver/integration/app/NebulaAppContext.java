/*
 * Gives a mini-app its Android host: it builds the splash view from the "appInfo" scene parameter
 * and sets the recents-screen title and icon from "entryInfo". It also supplies a fragment manager
 * bound to the fragment_container view and caches the tab bar container found in the hosting
 * activity. Keep-alive decisions for moving the app to the background or foreground are delegated
 * to MRKeepAliveUtil, after checks on app state and task position. reAttachTabbar moves the tab
 * bar into a freshly looked-up container, for when the activity's view tree holds a new one.
 */
package com.mpaas.mriver.integration.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.system.SystemUtils;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.mpaas.mriver.base.util.H5ImageListener;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.keepalive.MRKeepAliveUtil;
import com.mpaas.mriver.integration.view.splash.SplashViewWithEntryInfo;

public class NebulaAppContext extends BaseAppContext {

    public static final String TAG = "MrAriverInt:NebulaAppContext";
    public SplashView mSplashView;
    public Class mStackBaseActivity;
    public ViewGroup mTabContainer;

    public NebulaAppContext(App app, FragmentActivity activity) {
        super(app, activity, 0, 0);

        // Both parcelables come from the same scene params bundle; the splash view is built on the
        // inner manager of this context's fragment manager.
        AppModel appModel = (AppModel) BundleUtils.getParcelable(app.getSceneParams(), "appInfo");
        mSplashView = new SplashViewWithEntryInfo(getFragmentManager().getInnerManager(), app, appModel);

        EntryInfo entryInfo = (EntryInfo) BundleUtils.getParcelable(app.getSceneParams(), "entryInfo");

        postInitTaskInfo(entryInfo);
    }

    /**
     * Sets the recents-screen label, plus an icon when iconUrl is present, on the IDLE executor;
     * it runs only on Lollipop or later with a non-null entry while the activity is the root of
     * its task. It is skipped entirely when either SystemUtils device check is true.
     */
    private void postInitTaskInfo(final EntryInfo entryInfo) {
        if (SystemUtils.isXiaoPeng() || SystemUtils.isGenie()) {
            RVLogger.d(TAG, "skip postInitTaskInfo!");
            return;
        }

        RVLogger.d(TAG, "try postInitTaskInfo: " + entryInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                entryInfo != null && getActivity().isTaskRoot()) {
            ExecutorUtils.execute(ExecutorType.IDLE,new Runnable() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void run() {
                    try {
                        // The task runs later on an idle thread, so the activity may already be
                        // finishing; in that case nothing is set.
                        if (getActivity().isFinishing()) {
                            return;
                        }

                        if (TextUtils.isEmpty(entryInfo.iconUrl)) {
                            @SuppressWarnings("deprecation")
                            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(entryInfo.title, null, 0);
                            getActivity().setTaskDescription(taskDescription);
                        } else {
                            // The image arrives through a callback, so the activity is checked
                            // again there before it is used.
                            H5ImageUtil.loadImage(entryInfo.iconUrl, getApp().getAppId(), new H5ImageListener() {
                                @Override
                                public void onImage(Bitmap bitmap) {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        @SuppressWarnings("deprecation")
                                        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(entryInfo.title, bitmap, 0);
                                        getActivity().setTaskDescription(taskDescription);
                                    }
                                }
                            });
                        }
                    } catch (Throwable t) {
                        // Any failure is logged and swallowed, so the task keeps whatever
                        // description it already had.
                        RVLogger.e(TAG, t);
                    }
                }
            });
        }
    }

    @Override
    public IFragmentManager createFragmentManager(int type) {
        // Each call builds a new manager that places page fragments into fragment_container of the
        // hosting activity.
        return new DefaultFragmentManager(getApp(), ResourceIds.id.fragment_container, getActivity());
    }

    @Override
    public SplashView getSplashView() {
        return mSplashView;
    }

    @Override
    public Class getStackBaseActivity() {
        return mStackBaseActivity;
    }

    @Override
    public void setStackBaseActivity(Class activityClazz) {
        mStackBaseActivity = activityClazz;
    }

    @Override
    public ViewGroup getTabBarContainer(int position) {
        // The lookup is cached once it finds a view; a null result is looked up again on the next
        // call.
        if (mTabContainer == null) {
            mTabContainer = (ViewGroup) getActivity().findViewById(ResourceIds.id.tab_container);
        }
        return mTabContainer;
    }

    @Override
    public boolean moveToBackground() {
        if (getApp() == null) {
            return false;
        }
        if (getApp().isDestroyed()) {
            return false;
        }
        
        // Keep-alive is only tried when this activity roots its task or fragment-level keep-alive
        // is supported.
        boolean canMoveToBackground = isTaskRoot() || MRKeepAliveUtil.supportFragmentAlive();
        if (!canMoveToBackground) {
            RVLogger.d(TAG, "moveToBackground canMoveToBackground false");
            return false;
        }

        // Apps started with a degrade URL are never moved to the background.
        if (BundleUtils.getBoolean(getApp().getStartParams(), "startWithDegradeUrl", false)) {
            RVLogger.d(TAG, "moveToBackground EXTRA_PREPARE_START_WITH_DEGRADE_URL");
            return false;
        }

        if (getApp() == null) {
            return false;
        }
        // Config must allow keep-alive, and the app must also have launched without a white
        // screen: launched=true and whiteScreen=false keep it enabled, while whiteScreen=true
        // turns it off.
        boolean enableKeepAlive = MRKeepAliveUtil.enableKeepAlive(getApp().getAppId(), getApp().getStartParams());
        if (enableKeepAlive) {
            boolean miniappHasLaunched = getApp().getBooleanValue("miniappHasLaunched");
            boolean whiteScreen = getApp().getBooleanValue("whiteScreenHappened");
            RVLogger.d(TAG, "miniapp has launched: "+miniappHasLaunched+" whitescreen: "+whiteScreen);
            enableKeepAlive = miniappHasLaunched && !whiteScreen;
        }

        RVLogger.d(TAG, "moveToBackground enableKeepAlive = " + enableKeepAlive);

        if (enableKeepAlive) {
            // needKeepAliveLong picks the long keep-alive variant for this app id; every path that
            // does not reach this call returns false.
            return MRKeepAliveUtil.moveToBackground(getApp(), getActivity(),
                    MRKeepAliveUtil.needKeepAliveLong(getApp().getAppId()));
        }
        return false;
    }

    @Override
    public boolean moveToForeground(Context context, Bundle bundle) {
        if (getApp() == null) {
            return false;
        }
        if (getApp().isDestroyed()) {
            return false;
        }

        // Uses the same task-root or fragment-alive gate as moveToBackground; there is no
        // degrade-URL or launched check here.
        boolean canMoveToBackground = isTaskRoot() || MRKeepAliveUtil.supportFragmentAlive();
        if (!canMoveToBackground) {
            RVLogger.d(TAG, "moveToForeground canMoveToBackground: " + false);
            return false;
        }

        if (getApp() == null) {
            return false;
        }
        boolean enableKeepAlive = MRKeepAliveUtil.enableKeepAlive(getApp().getAppId(), getApp().getStartParams());
        // A recorded white screen alone vetoes bringing the kept-alive app back.
        boolean hasWhiteScreen = getApp().getBooleanValue("whiteScreenHappened");
        if (hasWhiteScreen) {
            enableKeepAlive = false;
            RVLogger.d(TAG, "moveToForeground hasWhiteScreen true set enableKeepAlive==false");
        }

        RVLogger.d(TAG, "moveToForeground moveToBackground enableKeepAlive = " + enableKeepAlive);

        if (enableKeepAlive) {
            return MRKeepAliveUtil.moveToForeground(context, getActivity(), bundle);
        }
        return false;
    }

    /**
     * Re-resolves tab_container in the current activity and moves the old container's first child
     * into it, copying its visibility and background. If the old container was null or empty, only
     * the cached reference changes. Only child 0 is moved.
     */
    public void reAttachTabbar() {
        ViewGroup tempTabContainer = mTabContainer;
        mTabContainer = (ViewGroup) getActivity().findViewById(ResourceIds.id.tab_container);

        if (tempTabContainer != null && tempTabContainer.getChildCount() > 0) {
            View tabLayer = tempTabContainer.getChildAt(0);
            tempTabContainer.removeView(tabLayer);
            mTabContainer.addView(tabLayer);
            mTabContainer.setVisibility(tempTabContainer.getVisibility());
            mTabContainer.setBackground(tempTabContainer.getBackground());
        }
    }
}
