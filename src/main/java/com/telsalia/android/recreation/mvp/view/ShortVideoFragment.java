/*
 * Short-video channel fragment that only wires the shared recycler view, adapter, swipe layout and
 * load view from its root view; all data handling comes from the base channel fragment.
 */
package com.telsalia.android.recreation.mvp.view;

import android.view.View;

import com.telsalia.android.recreation.R;
import com.telsalia.uilib.view.CRGTCommonLoadView;

import uilib.components.swipetoload.SwipeToLoadLayout;

public class ShortVideoFragment extends RecreationBaseChannelFragment {
    @Override
    public void initView(View rootView) {
        recyclerView.setAdapter(simpleCementAdapter);
        swipeToLoadLayout = rootView.findViewById(R.id.swipe_layout);
        // The fragment itself is passed as the refresh listener, so the base class must provide
        // that role.
        swipeToLoadLayout.setOnRefreshListener(this);
        content = recyclerView;
        commonLoadView =  rootView.findViewById(R.id.full_load);
    }

}
