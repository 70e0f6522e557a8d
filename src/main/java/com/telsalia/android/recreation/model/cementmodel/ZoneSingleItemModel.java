/*
 * Renders one entry of a zone as a tile with a title, a subtitle and a background image.
 * ZoneTagItemModel creates these tiles and calls setData with the bean and its index in the zone
 * list. Its click hook later reads getData and getPosition back and listens on the root view that
 * the holder looks up.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.VideoZoneItemBean;
import com.telsalia.android.recreation.util.ImageLoadUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class ZoneSingleItemModel
        extends RecreationBaseCementModel<ZoneSingleItemModel.ViewHolder> {

    public VideoZoneItemBean videoZoneItemBean;
    /**
     * Zero-based index of the bean within its zone's list, for example 2 for the third entry; it
     * is read back when a tile click is reported.
     */
    public int position;

    public ZoneSingleItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    public VideoZoneItemBean getData() {
        return videoZoneItemBean;
    }

    public int getPosition() {
        return position;
    }

    public boolean hasData() {
        return videoZoneItemBean != null;
    }

    /**
     * The bean and its index are kept together so a click can report which entry was tapped. The
     * bean must be non-null before bindData, which reads it without a check.
     */
    public void setData(VideoZoneItemBean videoZoneItemBean, int position) {
        this.videoZoneItemBean = videoZoneItemBean;
        this.position = position;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.single_zone_item;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ZoneSingleItemModel.ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ZoneSingleItemModel.ViewHolder>() {
            @NonNull
            @Override
            public ZoneSingleItemModel.ViewHolder create(@NonNull View itemView) {
                return new ZoneSingleItemModel.ViewHolder(itemView);
            }
        };
    }

    @Override
    public void bindData(@NonNull ZoneSingleItemModel.ViewHolder holder) {
        super.bindData(holder);
        holder.title.setText(videoZoneItemBean.getTitle());
        holder.subtitle.setText(videoZoneItemBean.getSubTitle());
        // A null or empty URL skips the load and clears the ImageView.
        if (!TextUtils.isEmpty(videoZoneItemBean.getBackgroundUrl())) {
            ImageLoadUtil.loadImage(holder.background, videoZoneItemBean.getBackgroundUrl());
        } else {
            // Holders are recycled, so clearing the image here stops a tile without a URL from
            // showing the image loaded for the entry that used this holder before.
            holder.background.setImageDrawable(null);
        }
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> cementModel) {
        // Returning false reports this row as never matching another model's content.
        return false;
    }

    public static class ViewHolder extends CementViewHolder {
        public ImageView background;
        public TextView title;
        public TextView subtitle;
        /**
         * This is the click target: ZoneTagItemModel's event hook attaches its listener to the
         * view looked up here.
         */
        public View root;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.zone_title);
            subtitle = itemView.findViewById(R.id.zone_subtitle);
            background = itemView.findViewById(R.id.zone_bg);
            root = itemView.findViewById(R.id.root);
        }
    }
}
