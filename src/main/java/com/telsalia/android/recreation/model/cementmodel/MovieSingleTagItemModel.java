/*
 * Shows one video category as a tile with a title, a subtitle and a background picture, inside the
 * horizontal list of MovieTagItemModel. transform in that model creates each tile and calls
 * setData with the category and its index in the list. That model's click hook reads both back
 * through getData and getPosition to choose a jump and to report the index.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.VideoCategoriesBean;
import com.telsalia.android.recreation.util.ImageLoadUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class MovieSingleTagItemModel extends RecreationBaseCementModel<MovieSingleTagItemModel.ViewHolder> {
    public VideoCategoriesBean videoCategoriesBean;
    /**
     * Index of this category in the list it came from, starting at 0. It is passed on for
     * reporting when the tile is clicked.
     */
    public int position;

    public MovieSingleTagItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    public VideoCategoriesBean getData() {
        return videoCategoriesBean;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.single_hot_video_class_item;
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
        return videoCategoriesBean != null;
    }

    /**
     * Sets the category and its index together, so both always come from the same step of
     * transform.
     */
    public void setData(VideoCategoriesBean videoCategoriesBean, int position) {
        this.videoCategoriesBean = videoCategoriesBean;
        this.position = position;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        // The category is read without a null check, so binding assumes setData ran first.
        holder.title.setText(videoCategoriesBean.getTitle());
        holder.subTitle.setText(videoCategoriesBean.getSubtitle());

        // The background image goes through ImageLoadUtil, not through the cover loader used by
        // the video tiles.
        ImageLoadUtil.loadImage(holder.background, videoCategoriesBean.getPictureUrl());
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> cementModel) {
        return false;
    }

    /**
     * layout is looked up here because the click hook in MovieTagItemModel attaches to it.
     */
    public static class ViewHolder extends CementViewHolder {

        public TextView title,subTitle;
        public ImageView background;
        public FrameLayout layout;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.hot_video_class_title);
            subTitle =  view.findViewById(R.id.hot_video_class_subtitle);
            background = view.findViewById(R.id.background);
            layout = view.findViewById(R.id.layout);
        }
    }
}
