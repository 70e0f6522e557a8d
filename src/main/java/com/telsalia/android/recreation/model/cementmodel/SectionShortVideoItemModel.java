/*
 * Builds a two-column section of short-video items. The creator gives the RecyclerView a two-span
 * GridLayoutManager whose vertical scrolling is left at its default. customBind attaches a
 * decoration that splits getDecorSpace between the two columns, and transformSubItemModel wraps
 * each VideoVO's raw data in a TwoColumnShortVideoItemModel.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.viewobject.VideoVO;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

import java.util.ArrayList;
import java.util.List;

public class SectionShortVideoItemModel extends SectionCommonRecreationCementModel {

  public SectionShortVideoItemModel(int channelId, int channelType) {
    super(channelId, channelType);
  }

  @Override
  public void customBind(SectionBaseViewHolder viewHolder) {
    // With the count check, calling customBind again on a recycled holder keeps a single
    // decoration instead of stacking a new one on every call.
    if (viewHolder.recyclerView.getItemDecorationCount() == 0) {
      viewHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          // Layout position 0 is the left column and 1 the right, so even positions get half the
          // space on their right and odd ones half on their left. With a space of 24 px each side
          // gets 12, which makes a 24 px gap between the pair and none at the outer edges; an odd
          // space such as 25 still gives 12 per side because of integer division.
          int position = parent.getChildLayoutPosition(view);
          if (position % 2 != 0) {
            outRect.set(getDecorSpace() / 2, 0, 0, 0);
          } else {
            outRect.set(0, 0, getDecorSpace() / 2, 0);
          }
        }
      });
    }
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_recreation_short_video_section;
  }

  @NonNull
  @Override
  public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
    return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
      @NonNull
      @Override
      public SectionBaseViewHolder create(@NonNull View itemView) {
        SectionBaseViewHolder viewHolder = new SectionBaseViewHolder(itemView);
        GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.recyclerView.getContext(), 2);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        return viewHolder;
      }
    };
  }

  @Override
  public List<CementModel<?>> transformSubItemModel(List<VideoVO> data) {
    List<CementModel<?>> models = new ArrayList<>();
    // Null and empty input both return an empty list; the size check only skips the loop.
    if (data == null || data.size() == 0) {
      return models;
    }
    for (VideoVO datum : data) {
      TwoColumnShortVideoItemModel model = new TwoColumnShortVideoItemModel(channelId, channelType);
      model.setData(datum.getRawData());
      models.add(model);
    }
    return models;
  }

  @Override
  public int getFilterColumn() {
    // Two, in step with the grid's span count.
    return 2;
  }

  @Override
  public boolean needPadding() {
    return false;
  }
}
