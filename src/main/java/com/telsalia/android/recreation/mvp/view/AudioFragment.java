/*
 * Audio channel fragment that binds the inherited recycler view, pull-to-refresh layout and
 * full-screen load view to the root layout, adds a divider, and keeps a floating-icon helper that
 * it releases on destroy.
 */
package com.telsalia.android.recreation.mvp.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.util.HimalayaFloatIconUtil;
import com.telsalia.uilib.view.CRGTCommonLoadView;

import uilib.components.swipetoload.SwipeToLoadLayout;

public class AudioFragment extends RecreationBaseChannelFragment {
    public HimalayaFloatIconUtil mFloatIconUtil;

    @Override
    public void initView(View root) {
        NonLastItemDecoration decor = new NonLastItemDecoration(root.getContext(), LinearLayoutManager.VERTICAL, false);
        Drawable divider = ContextCompat.getDrawable(root.getContext(), R.drawable.recreation_divider);
        // If the drawable resource does not resolve to null, it is set; a null drawable leaves the
        // decoration as constructed.
        if (divider != null) {
            decor.setDrawable(divider);
        }
        recyclerView.addItemDecoration(decor);
        swipeToLoadLayout = (SwipeToLoadLayout) root.findViewById(R.id.swipe_layout);
        // Pull-to-refresh events are delivered to this fragment's own refresh listener.
        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(simpleCementAdapter);
        // The root view must be a ViewGroup, since the helper is built on it.
        mFloatIconUtil = new HimalayaFloatIconUtil((ViewGroup) root);
        commonLoadView = (CRGTCommonLoadView) root.findViewById(R.id.full_load);
        content = recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the helper.
        if (mFloatIconUtil != null) {
            mFloatIconUtil.release();
        }
    }
}
