/*
 * Builds a three-column section of reader items using the base class layout. The creator sets a
 * non-scrolling three-span grid and, in the same step, attaches the decoration that divides the
 * spacing across the columns. transformSubItemModel wraps each VideoVO's raw data in a
 * ThreeColumnVerticalReaderItemModel.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.viewobject.VideoVO;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

import java.util.ArrayList;
import java.util.List;

public class SectionThreeVerticalReaderColumnItemModel extends SectionCommonRecreationCementModel {

  public SectionThreeVerticalReaderColumnItemModel(int channelId, int channelType) {
    super(channelId, channelType);
  }

  @Override
  public int getLayoutRes() {
    // Keeps the base class layout unchanged.
    return super.getLayoutRes();
  }

  @NonNull
  @Override
  public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
    return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
      @NonNull
      @Override
      public SectionBaseViewHolder create(@NonNull View itemView) {
        SectionBaseViewHolder viewHolder = new SectionBaseViewHolder(itemView);
        GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.recyclerView.getContext(), 3) {
          @Override
          public boolean canScrollVertically() {
            return false;
          }
        };
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        if (viewHolder.recyclerView.getItemDecorationCount() == 0) {
          // k is computed once when the holder is created and captured by the decoration, so later
          // values of getDecorSpace never reach this holder. Because of integer math a space of 10
          // gives 20 / 3 = 6: the outer columns get 6 and the middle column 3 per side, which
          // leaves inner gaps of 9 rather than 10.
          int k = getDecorSpace() * 2 / 3;
          viewHolder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
              // Position modulo 3 picks the column: 0 is the left column, 1 the middle and
              // anything else the right.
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
      ThreeColumnVerticalReaderItemModel model = new ThreeColumnVerticalReaderItemModel(channelId, channelType);
      model.setData(datum.getRawData());
      models.add(model);
    }
    return models;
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
