package com.telsalia.android.recreation.mvp.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.cementmodel.AlternativePlayerItemModel;
import com.obvidor.cementadapter.CementModel;

import java.util.List;

/**
 * Movie channel: the channel sections in a divided list, loaded and paged by the base fragment.
 * RecreationFragment tells other pages when this channel is first shown. The stream card of a page
 * that arrives starts the programme its schedule has on now.
 */
public class MovieFragment extends RecreationBaseChannelFragment {

    @Override
    public void initView(View rootView) {
        if (!isEventHookAdded) {
            isEventHookAdded = true;
            NonLastItemDecoration decor = new NonLastItemDecoration(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
            Drawable divider = ContextCompat.getDrawable(rootView.getContext(), R.drawable.recreation_divider);
            if (divider != null) {
                decor.setDrawable(divider);
            }
            recyclerView.addItemDecoration(decor);
        }
        recyclerView.setAdapter(simpleCementAdapter);
        swipeToLoadLayout = rootView.findViewById(R.id.swipe_layout);
        swipeToLoadLayout.setOnRefreshListener(this);
        content = recyclerView;
        commonLoadView = rootView.findViewById(R.id.full_load);
    }

    @Override
    public List<CementModel<?>> processData(List<CementModel<?>> data) {
        for (CementModel<?> model : data) {
            if (model instanceof AlternativePlayerItemModel) {
                ((AlternativePlayerItemModel) model).startPlay();
            }
        }
        return super.processData(data);
    }
}
