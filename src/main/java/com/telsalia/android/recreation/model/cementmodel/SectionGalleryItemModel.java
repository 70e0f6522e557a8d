/*
 * Builds a gallery section whose videos scroll sideways in one row, one GalleryItemModel per
 * video. The holder uses its own view ids and gets a horizontal LinearLayoutManager plus a
 * center-snap scroll listener at creation. customBind adds an 8dp spacing decoration once. A
 * filter column of 1 means the base class never trims groups, and needPadding false zeroes the
 * row's side margins.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.viewobject.VideoVO;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.view.recycleview.decotation.LinearPaddingItemDecoration;
import com.telsalia.ilife.view.recycleview.layoutmanager.carouse.CarouselLayoutManager;
import com.telsalia.util.DensityUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 画廊样式栏目卡片
 */
public class SectionGalleryItemModel extends SectionCommonRecreationCementModel {

    public SectionGalleryItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recreation_gallery_section;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
            @NonNull
            @Override
            public GallyViewHolder create(@NonNull View v) {
                // The gallery layout uses different view ids, so this holder subclass finds the
                // title and the row itself.
                GallyViewHolder viewHolder = new GallyViewHolder(v);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(viewHolder.title.getContext(), RecyclerView.HORIZONTAL, false);
                viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                //设置一系列滚动效果设置项
                viewHolder.recyclerView.addOnScrollListener(getOnScrollListener());
                return viewHolder;
            }
        };
    }

    @Override
    public List<CementModel<?>> transformSubItemModel(List<VideoVO> itemVOS) {
        List<CementModel<?>> list = new ArrayList<>();
        if (itemVOS == null) return list;
        for (VideoVO itemVO : itemVOS) {
            GalleryItemModel model = new GalleryItemModel(channelId, channelType);
            model.setData(itemVO.getRawData());
            list.add(model);
        }
        return list;
    }

    private RecyclerView.OnScrollListener getOnScrollListener() {
        return new CenterScrollListener();
    }

    @Override
    public void customBind(SectionBaseViewHolder baseViewHolder) {
        // Only the first bind adds the decoration, with two zero values and one of 8dp; later
        // binds reuse it.
        if (baseViewHolder.recyclerView.getItemDecorationCount() == 0) {
            baseViewHolder.recyclerView.addItemDecoration(new LinearPaddingItemDecoration(DensityUtil.dip2px(AppHolder.getContext(), 0), DensityUtil.dip2px(AppHolder.getContext(), 0), DensityUtil.dip2px(AppHolder.getContext(), 8)));
        }
    }

    @Override
    public int getFilterColumn() {
        // With one column, filterData returns at once, so every video in a group is kept.
        return 1;
    }


    @Override
    public boolean needPadding() {
        return false;
    }

    public static class GallyViewHolder extends SectionBaseViewHolder {
        public LinearLayout content;

        public GallyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.horizontal_scroll_view);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Snapping runs only when the layout manager is a CarouselLayoutManager, while the manager set
     * in create is a LinearLayoutManager. mAutoSet true means no snap is pending.
     */
    public class CenterScrollListener extends RecyclerView.OnScrollListener {
        public boolean mAutoSet = true;

        private CenterScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int scrollOffset;
            if (layoutManager instanceof CarouselLayoutManager) {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) layoutManager;

                // After a drag or fling ends, the offset to the centered view is scrolled off
                // along the carousel's orientation. That scroll passes through settling, which
                // clears mAutoSet again, so the next idle checks once more.
                if (!mAutoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取需要偏移的距离、将计算出的偏移距离设置到LayoutManager中
                    scrollOffset = carouselLayoutManager.getOffsetCenterView();
                    if (carouselLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                        recyclerView.smoothScrollBy(scrollOffset, 0);
                    } else {
                        recyclerView.smoothScrollBy(0, scrollOffset);
                    }
                    mAutoSet = true;
                }
                // Any drag or fling marks a snap as pending for the next idle state.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    mAutoSet = false;
                }
            } else {
                // Other layout managers never snap, so the flag just stays reset.
                mAutoSet = true;
            }
        }
    }

}
