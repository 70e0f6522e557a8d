// Stand-in for the Ariver container core (host runtime, not rebuilt): page fragments kept in order, inside an activity or a parent fragment.
package com.alibaba.ariver.app.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;

import java.util.LinkedHashSet;
import java.util.Set;

public class DefaultFragmentManager implements IFragmentManager {
    protected App mApp;
    protected int mContainerId;
    protected FragmentActivity mActivity;
    protected Fragment mParentFragment;
    private FragmentManager mResetManager;
    private final LinkedHashSet<RVFragment> fragments = new LinkedHashSet<>();

    public DefaultFragmentManager(App app, int containerId, Fragment parentFragment) {
        mApp = app;
        mContainerId = containerId;
        mParentFragment = parentFragment;
    }

    public DefaultFragmentManager(App app, int containerId, FragmentActivity activity) {
        mApp = app;
        mContainerId = containerId;
        mActivity = activity;
    }

    public DefaultFragmentManager() {
    }

    /** Makes a new page fragment and keeps it as the top one. */
    public RVFragment createFragment() {
        RVFragment fragment = new RVFragment();
        fragments.add(fragment);
        return fragment;
    }

    public void removeFragment(RVFragment fragment) {
        fragments.remove(fragment);
    }

    @Override
    public RVFragment getFirstFragment() {
        return fragments.isEmpty() ? null : fragments.iterator().next();
    }

    @Override
    public Set<RVFragment> getFragments() {
        return fragments;
    }

    @Override
    public RVFragment getTopFragment() {
        RVFragment top = null;
        for (RVFragment f : fragments) {
            top = f;
        }
        return top;
    }

    @Override
    public void resetInnerManager(FragmentManager manager) {
        mResetManager = manager;
    }

    @Override
    public java.util.List<RVFragment> getFragmentList() {
        return new java.util.ArrayList<>(fragments);
    }

    @Override
    public FragmentManager getInnerManager() {
        if (mResetManager != null) {
            return mResetManager;
        }
        if (mParentFragment != null) {
            return mParentFragment.getChildFragmentManager();
        }
        return mActivity == null ? null : mActivity.getSupportFragmentManager();
    }
}
