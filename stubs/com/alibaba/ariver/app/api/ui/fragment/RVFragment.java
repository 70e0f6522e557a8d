// Stand-in for the Ariver container core (host runtime, not rebuilt): a fragment showing one page, with lifecycle listeners.
package com.alibaba.ariver.app.api.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RVFragment extends Fragment {
    public static class FragmentLifecycleListener {
        public void onCreateView(androidx.fragment.app.FragmentManager fm, Fragment f) {
        }

        public void onDestroyView(androidx.fragment.app.FragmentManager fm, Fragment f) {
        }
    }

    protected Page mPage;
    /** A page handed over before the fragment view exists. */
    protected Page mPendingSetPage;
    private final List<FragmentLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        if (getView() == null) {
            mPendingSetPage = page;
        } else {
            mPage = page;
        }
    }

    public TitleBar getTitleBar() {
        return null;
    }

    public void pauseRender() {
    }

    public IEmbedViewManager getEmbedViewManager() {
        return null;
    }

    public void addLifeCycleListener(FragmentLifecycleListener listener) {
        if (listener != null) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPendingSetPage != null) {
            mPage = mPendingSetPage;
            mPendingSetPage = null;
        }
        for (FragmentLifecycleListener l : lifecycleListeners) {
            l.onCreateView(getParentFragmentManager(), this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (FragmentLifecycleListener l : lifecycleListeners) {
            l.onDestroyView(getParentFragmentManager(), this);
        }
    }
}
