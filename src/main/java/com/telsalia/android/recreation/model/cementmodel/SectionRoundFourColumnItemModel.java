/*
 * Builds a section whose child items sit in a fixed four-column grid. transformSubItemModel turns
 * each VideoVO into a FourColumnRoundItemModel with the same channel id and type. The view holder
 * creator gives the section's RecyclerView a non-scrolling four-span GridLayoutManager and a
 * spacing decoration sized by getDecorSpace.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.viewobject.VideoVO;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.view.recycleview.decotation.SpaceItemDecoration;
import com.telsalia.util.DensityUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

import java.util.ArrayList;
import java.util.List;

public class SectionRoundFourColumnItemModel extends SectionCommonRecreationCementModel {

  public SectionRoundFourColumnItemModel(int channelId, int channelType) {
    super(channelId, channelType);
  }

  @Override
  public int getDecorSpace() {
    // Converts 12 dp to pixels for the screen density, so the gap scales with the device instead
    // of being a fixed pixel count.
    return DensityUtil.dip2px(AppHolder.getContext(), 12.0F);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.recreation_section__four_column_game;
  }

  @NonNull
  @Override
  public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
    return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
      @NonNull
      @Override
      public SectionBaseViewHolder create(@NonNull View itemView) {
        SectionBaseViewHolder viewHolder = new SectionBaseViewHolder(itemView);
        // Vertical scrolling is switched off so the inner grid does not take vertical drags,
        // leaving them to the enclosing list.
        GridLayoutManager fourColumnLayoutModel = new GridLayoutManager(viewHolder.recyclerView.getContext(), 4) {
          @Override
          public boolean canScrollVertically() {
            return false;
          }
        };
        viewHolder.recyclerView.setLayoutManager(fourColumnLayoutModel);
        // Adds the decoration only when none is attached, so a RecyclerView that already carries
        // one does not get a second one and double its gaps.
        if (viewHolder.recyclerView.getItemDecorationCount() == 0) {
          viewHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(getDecorSpace(), 4));
        }
        return viewHolder;
      }
    };
  }

  @Override
  public List<CementModel<?>> transformSubItemModel(List<VideoVO> data) {
    List<CementModel<?>> models = new ArrayList<>();
    // A null list gives an empty, modifiable list instead of failing in the loop.
    if (data == null) {
      return models;
    }
    for (VideoVO datum : data) {
      FourColumnRoundItemModel fourColumnItemModel = new FourColumnRoundItemModel(channelId, channelType);
      fourColumnItemModel.setData(datum.getRawData());
      models.add(fourColumnItemModel);
    }
    return models;
  }

  @Override
  public int getFilterColumn() {
    // Four, the same count given to the GridLayoutManager and to the decoration.
    return 4;
  }
}
