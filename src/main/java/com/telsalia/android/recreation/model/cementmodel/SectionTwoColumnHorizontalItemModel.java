/*
 * Builds a two-column section of horizontal items. The creator puts a non-scrolling two-span
 * GridLayoutManager on the holder's RecyclerView, and customBind attaches a decoration that halves
 * getDecorSpace between neighbouring columns. transformSubItemModel wraps each VideoVO's raw data
 * in a TwoColumnHorizontalItemModel.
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

public class SectionTwoColumnHorizontalItemModel extends SectionCommonRecreationCementModel {

  public SectionTwoColumnHorizontalItemModel(int channelId, int channelType) {
    super(channelId, channelType);
  }

  @Override
  public void customBind(SectionBaseViewHolder viewHolder) {
    // Repeated customBind calls on a recycled holder keep one decoration, so the gaps do not grow
    // with each bind.
    if (viewHolder.recyclerView.getItemDecorationCount() == 0) {
      viewHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

          // Odd positions are the right column and get half the space on their left; even
          // positions get half on their right. A space of 30 gives 15 per side, a 30 px gap
          // between the columns and nothing at the outer edges.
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
    return R.layout.item_recreation_two_column_seciotn;
  }

  @NonNull
  @Override
  public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
    return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
      @NonNull
      @Override
      public SectionBaseViewHolder create(@NonNull View itemView) {
        SectionBaseViewHolder viewHolder = new SectionBaseViewHolder(itemView);
        GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.itemView.getContext(), 2) {
          @Override
          public boolean canScrollVertically() {
            return false;
          }
        };
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        return new SectionBaseViewHolder(itemView);
      }
    };
  }

  @Override
  public List<CementModel<?>> transformSubItemModel(List<VideoVO> data) {
    List<CementModel<?>> models = new ArrayList<>();
    // A null list returns an empty list.
    if (data == null) {
      return models;
    }
    for (VideoVO datum : data) {
      TwoColumnHorizontalItemModel model = new TwoColumnHorizontalItemModel(channelId, channelType);
      model.setData(datum.getRawData());
      models.add(model);
    }
    return models;
  }

  @Override
  public int getFilterColumn() {
    // Two, matching the span count.
    return 2;
  }

  @Override
  public boolean needPadding() {
    return false;
  }
}
