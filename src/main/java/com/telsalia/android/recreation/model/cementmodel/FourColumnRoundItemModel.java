/*
 * Shows one video entry as a small column tile with an optional title, a corner badge and a cover
 * picture. A caller stores the entry with setData; hasData tells whether one is set, and
 * getVideoCIDBean exposes it through IVideoSectionProvider. bindData then fills the ViewHolder
 * made by the creator. Cover loading goes to showCoverPicture from RecreationBaseCementModel,
 * which receives a tile placeholder and an extra value of 14 dp converted to pixels.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.IVideoSectionProvider;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.util.DensityUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class FourColumnRoundItemModel extends RecreationBaseCementModel<FourColumnRoundItemModel.ViewHolder> implements IVideoSectionProvider {

    public VideoCIDBean videoCIDBean;

    public FourColumnRoundItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recreation_section_resize_cloumn_item;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View view) {
                return new ViewHolder(view);
            }
        };
    }

    public boolean hasData() {
        return videoCIDBean != null;
    }

    public void setData(VideoCIDBean videoCIDBean) {
        this.videoCIDBean = videoCIDBean;
    }

    @Override
    public VideoCIDBean getVideoCIDBean() {
        return videoCIDBean;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        // Without an entry, binding stops after the base bind and the views are left as they were.
        if (videoCIDBean == null) {
            return;
        }

        // An empty or null title hides the view entirely rather than leaving a blank line. A
        // present title sets the view visible again, which a reused tile needs after an earlier
        // entry with no title.
        if (TextUtils.isEmpty(videoCIDBean.getTitle())) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(videoCIDBean.getTitle());
        }

        CornerIcon corner = videoCIDBean.getCornerIcon();
        // showSelf handles a badge that is present. With no badge the view is hidden, so a reused
        // tile does not keep the badge of an earlier entry.
        if (corner != null) {
            corner.showSelf(holder.corner);
        } else {
            holder.corner.setVisibility(View.GONE);
        }

        showCoverPicture(holder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(),
                R.drawable.recreation_section_column_game_four,
                DensityUtil.dip2px(AppHolder.getContext(),14));
    }

    /**
     * Always reports different content, so a comparison never treats this tile as unchanged.
     */
    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> cementModel) {
        return false;
    }

    public static class ViewHolder extends RecreationSectionBaseChildViewHolder {
        public TextView title;
        public ImageView cover, corner;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            cover = view.findViewById(R.id.cover);
            corner = view.findViewById(R.id.right_up);
        }
    }
}
