/*
 * Renders one play-list entry for the full-screen list: a title, a cover, and either a playing
 * block with an animated icon or a block with the planned start time. The entry comes from the
 * item object kept by VideoPlayListBaseItemModel and is read in bindData after the base bind. The
 * holder finds its views by id once, when it is created. Unlike the flow row, this model changes
 * neither the title colour nor a shadow.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.videoplaylist.VideoPlayListBaseItemModel;
import com.telsalia.android.recreation.view.CRGTPlayingView;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementViewHolder;

public class FullScreenFlowPlayListItemModel extends VideoPlayListBaseItemModel<FullScreenFlowPlayListItemModel.FullScreenFlowPlayListItemViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_full_screen_flow_play_list;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<FullScreenFlowPlayListItemViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<FullScreenFlowPlayListItemViewHolder>() {
            @NonNull
            @Override
            public FullScreenFlowPlayListItemViewHolder create(@NonNull View view) {
                return new FullScreenFlowPlayListItemViewHolder(view);
            }
        };
    }

    @Override
    public void bindData(@NonNull FullScreenFlowPlayListItemViewHolder holder) {
        super.bindData(holder);
        // With no item object, nothing is bound beyond what the base class does.
        if (getFlowPlayListItemVO() == null) {
            return;
        }
        holder.title.setText(getFlowPlayListItemVO().getTitle());
        // Both branches set the visibility of both blocks and the animation state, because a
        // reused holder may arrive in the other state. Starting or pausing the icon keeps the
        // animation running only on the playing entry.
        if (getFlowPlayListItemVO().isPlaying()) {
            holder.playingIcon.start();
            holder.llPlaying.setVisibility(View.VISIBLE);
            holder.llWillPlayTime.setVisibility(View.GONE);
        } else {
            holder.playingIcon.pause();
            holder.llPlaying.setVisibility(View.GONE);
            holder.llWillPlayTime.setVisibility(View.VISIBLE);
            // The time text is filled only when its block is shown. While an entry is playing, the
            // hidden block may hold older text, but it is not visible.
            holder.time.setText(getWillPlayTime(holder.title.getContext(), getFlowPlayListItemVO().getStartTimeMs()));
        }
        // The cover uses a corner radius of 2 and the shared placeholder, the same call the flow
        // row makes.
        ImageLoader.with(holder.cover.getContext()).cornerRadius(2).load(getFlowPlayListItemVO().getPicUrl())
                .placeholder(R.drawable.recreation_hz_place_holder).show(holder.cover);
    }

    public static class FullScreenFlowPlayListItemViewHolder extends CementViewHolder {
        public LinearLayout content;
        public LinearLayout llPlaying, llWillPlayTime;
        public CRGTPlayingView playingIcon;
        public TextView title, time;
        public ImageView cover;

        public FullScreenFlowPlayListItemViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            llPlaying = view.findViewById(R.id.ll_playing);
            llWillPlayTime = view.findViewById(R.id.ll_will_play_time);
            playingIcon = view.findViewById(R.id.playing_icon);
            title = view.findViewById(R.id.title);
            cover = view.findViewById(R.id.cover);
            time = view.findViewById(R.id.time);
        }
    }
}
