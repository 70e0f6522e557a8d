/*
 * Provides the app context for a mini-app hosted inside a fragment. Pages go into a child
 * container of that fragment, the tab bar is looked up in the fragment's view, and loading and
 * errors go through SplashViewWithEntryInfo. The constructor sets the container fields first and
 * then builds the fragment manager and splash view from them. On destroy it notifies the server
 * process and drops the client handler.
 */
package com.mpaas.mriver.integration.halfscreen.embed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.ipc.ClientMsgReceiver;
import com.alibaba.ariver.app.ipc.IpcClientUtils;
import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;
import com.mpaas.mriver.integration.view.splash.SplashViewWithEntryInfo;

public class EmbedNebulaAppContext extends BaseAppContext {
    public static final String TAG = "EmbedNebulaAppContext";
    public ViewSpecProvider mViewSpecProvider;
    public SplashView mSplashView;
    public int tabContainerId;
    public ViewGroup tabContainer;
    public int childFragmentContainerId;
    public Fragment embedFragmentContainer;

    public EmbedNebulaAppContext(App app, FragmentActivity activity, Fragment fragmentContainer, int childFragmentContainerId, int tabBarContainerId) {
        super(app, activity, childFragmentContainerId, tabBarContainerId);
        this.tabContainerId = tabBarContainerId;
        this.embedFragmentContainer = fragmentContainer;
        this.childFragmentContainerId = childFragmentContainerId;
        mViewSpecProvider = new DefaultViewSpecProvider(activity);
        // Order matters: createFragmentManager reads the container fields set above, and the
        // splash view needs the resulting inner manager.
        mFragmentManager = createFragmentManager();
        mSplashView = new SplashViewWithEntryInfo(mFragmentManager.getInnerManager(), app, null);
    }


    public IFragmentManager createFragmentManager() {
        IFragmentManager fragmentManager = new DefaultFragmentManager(getApp(), childFragmentContainerId, embedFragmentContainer);
        return fragmentManager;
    }

    // The fragment manager is created in the constructor once the container fields are set.
    @Override
    public IFragmentManager createFragmentManager(int containerId) {
        return null;
    }


    @Override
    public ViewSpecProvider getViewSpecProvider() {
        return mViewSpecProvider;
    }

    @Override
    public ViewGroup getTabBarContainer(int tabBarId) {
        // Resolved on the first call and cached, so the fragment's view must exist by then. Later
        // calls return the cached view even for a different tabBarId.
        if (tabContainer == null) {
            View bindingFragmentRootView = embedFragmentContainer.getView();
            tabContainer = (ViewGroup) bindingFragmentRootView.findViewById(tabBarId);
        }
        return tabContainer;
    }

    @Override
    public SplashView getSplashView() {
        return mSplashView;
    }


    @Override
    public void onDestroy() {
        // Sends message type 2 with the app id and node id, then unregisters the handler for the
        // start token. mApp is cleared last because the steps before it still read the app.
        Bundle args = new Bundle();
        args.putString("appId", getApp().getAppId());
        args.putLong("nodeId", getApp().getNodeId());
        IpcClientUtils.sendMsgToServerByApp(getApp(), 2, args);
        ClientMsgReceiver.getInstance().unRegisterAppHandler(mApp.getStartToken());
        mApp = null;
    }
}
