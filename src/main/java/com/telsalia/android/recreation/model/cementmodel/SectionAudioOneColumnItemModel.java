/*
 * Lays out an audio section as a single vertical column: each VideoVO becomes an
 * AudioOneColumnItemModel shown in the section's inner RecyclerView. The holder gets a linear
 * layout manager that never scrolls vertically. customBind adds one offset decoration per holder.
 * The section reports a filter column count of 1 and asks for no padding.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.viewobject.VideoVO;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

import java.util.ArrayList;
import java.util.List;

public class SectionAudioOneColumnItemModel extends SectionCommonRecreationCementModel {

    public SectionAudioOneColumnItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recreation_audio_one_column_seciotn;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<SectionBaseViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<SectionBaseViewHolder>() {
            @NonNull
            @Override
            public SectionBaseViewHolder create(@NonNull View itemView) {
                SectionBaseViewHolder holder = new SectionBaseViewHolder(itemView);
                // Vertical scrolling is turned off so the inner list never scrolls on its own.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerView.getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                holder.recyclerView.setLayoutManager(linearLayoutManager);
                return holder;
            }
        };
    }

    @Override
    public List<CementModel<?>> transformSubItemModel(List<VideoVO> data) {
        List<CementModel<?>> models = new ArrayList<>();
        // A null list gives an empty, non-null list of models.
        if (data == null) {
            return models;
        }
        for (VideoVO vo : data) {
            // Each child gets the section's channel id and type, and the order of data is kept.
            final AudioOneColumnItemModel itemModel = new AudioOneColumnItemModel(channelId, channelType);
            itemModel.setData(vo.getRawData());
            models.add(itemModel);
        }
        return models;
    }

    @Override
    public void customBind(SectionBaseViewHolder holder) {
        // The count check keeps repeated calls on the same holder from adding the offset a second
        // time.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Positions that are not multiples of three get a 6 px left offset: positions 1,
                // 2, 4 and 5 are shifted, while 0 and 3 are not.
                if (parent.getChildLayoutPosition(view) % 3 != 0) {
                    outRect.set(6, 0, 0, 0);
                }
            }
        });
        }
    }

    @Override
    public boolean needPadding() {
        return false;
    }

    @Override
    public int getFilterColumn() {
        return 1;
    }
}
