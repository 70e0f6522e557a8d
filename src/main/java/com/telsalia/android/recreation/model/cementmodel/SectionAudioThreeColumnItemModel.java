/*
 * Lays out an audio section as a three-column grid of ThreeColumnSquareItemModel children built
 * from VideoVO data. The holder gets a three-span grid that never scrolls vertically, plus a
 * decoration that spreads getDecorSpace() evenly between the columns. Null data yields no
 * children. Otherwise each VideoVO becomes one square child carrying the section's channel id and
 * type.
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

public class SectionAudioThreeColumnItemModel extends SectionCommonRecreationCementModel {

    public SectionAudioThreeColumnItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
            @NonNull
            @Override
            public SectionBaseViewHolder create(@NonNull View itemView) {
                SectionBaseViewHolder holder = new SectionBaseViewHolder(itemView);
                final GridLayoutManager layoutManager = new GridLayoutManager(holder.recyclerView.getContext(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.recyclerView.setLayoutManager(layoutManager);

                if (holder.recyclerView.getItemDecorationCount() == 0) {
                    // Each column gives up eachSpace in total, so the three cells stay the same
                    // width. A decor space of 12 gives eachSpace 8 and gaps of 8 + 4 = 12 between
                    // neighbours. Integer division rounds down, so a space of 10 gives 6.
                    final int eachSpace = (getDecorSpace() * 2) / 3;
                    holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            // position % 3 is the column because each item takes the grid's
                            // default span of one: column 0 pads right, column 1 pads both sides
                            // by half, column 2 pads left.
                            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                                outRect.set(0, 0, eachSpace, 0);
                            } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
                                outRect.set(eachSpace / 2, 0, eachSpace / 2, 0);
                            } else {
                                outRect.set(eachSpace, 0, 0, 0);
                            }
                        }
                    });
                }
                return holder;
            }
        };
    }

    @Override
    public List<CementModel<?>> transformSubItemModel(List<VideoVO> data) {
        List<CementModel<?>> models = new ArrayList<>();
        if (data == null) {
            // A null list gives an empty, non-null list of models; otherwise the order of data is
            // kept.
            return models;
        }

        for (VideoVO vo : data) {
            final ThreeColumnSquareItemModel itemModel = new ThreeColumnSquareItemModel(channelId, channelType);
            itemModel.setData(vo.getRawData());
            models.add(itemModel);
        }
        return models;
    }

    @Override
    public boolean needPadding() {
        return false;
    }

    @Override
    public int getFilterColumn() {
        return 3;
    }

}
