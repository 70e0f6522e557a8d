/*
 * Builds a three-column section of movie items. The creator sets a non-scrolling three-span
 * GridLayoutManager, and transformSubItemModel wraps each VideoVO's raw data in a
 * ThreeColumnMovieItemModel. After the base binding, bindData attaches a decoration that spreads
 * getDecorSpace across the three columns. The decoration reads getDecorSpace on every offset
 * query, so it always uses the current value.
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

public class SectionThreeColumnMovieItemModel extends SectionCommonRecreationCementModel {

  public SectionThreeColumnMovieItemModel(int channelId, int channelType) {
    super(channelId, channelType);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_recreation_three_column_section;
  }

  @NonNull
  @Override
  public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
    return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
      @NonNull
      @Override
      public SectionBaseViewHolder create(@NonNull View itemView) {
        SectionBaseViewHolder viewHolder = new SectionBaseViewHolder(itemView);
        GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.itemView.getContext(), 3) {
          @Override
          public boolean canScrollVertically() {
            return false;
          }
        };
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        return viewHolder;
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
      ThreeColumnMovieItemModel model = new ThreeColumnMovieItemModel(channelId, channelType);
      model.setData(datum.getRawData());
      models.add(model);
    }
    return models;
  }

  @Override
  public void bindData(@NonNull SectionBaseViewHolder holder) {
    super.bindData(holder);
    // bindData runs on every bind, so without this check each rebind of a recycled holder would
    // add another decoration and widen the gaps.
    if (holder.recyclerView.getItemDecorationCount() == 0) {
      holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          // k is two thirds of the space, with the multiplication done before the division. A
          // space of 12 gives k = 8: column 0 gets 8 on the right, column 1 gets 4 on each side
          // and column 2 gets 8 on the left. Each column therefore loses 8 px in total, so the
          // columns stay equal in width, and each inner gap is 8 + 4 = 12, the full space.
          int k = getDecorSpace() * 2 / 3;
          if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.set(0, 0, k, 0);
          } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
            outRect.set(k / 2, 0, k / 2, 0);
          } else {
            outRect.set(k, 0, 0, 0);
          }
        }
      });
    }
  }

  @Override
  public int getFilterColumn() {
    // Three, matching the span count.
    return 3;
  }

  @Override
  public boolean needPadding() {
    return false;
  }
}
