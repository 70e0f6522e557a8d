/*
 * Renders one entry of a video play list as a row with a cover, a title and a start-time label,
 * and switches its look between the entry now playing and the entries still to come. The data
 * comes from the play-list item object held by VideoPlayListBaseItemModel. bindData reads it after
 * the base bind and fills the views that FlowPlayListItemViewHolder looked up once when the row
 * was created. The adapter uses getViewHolderCreator to build that holder for the layout given by
 * getLayoutRes.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.graphics.Color;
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

public class FlowPlayListItemModel extends VideoPlayListBaseItemModel<FlowPlayListItemModel.FlowPlayListItemViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_flow_play_list;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<FlowPlayListItemViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<FlowPlayListItemViewHolder>() {
            @NonNull
            @Override
            public FlowPlayListItemViewHolder create(@NonNull View view) {
                return new FlowPlayListItemViewHolder(view);
            }
        };
    }

    @Override
    public void bindData(@NonNull FlowPlayListItemViewHolder holder) {
        super.bindData(holder);
        // With no item object nothing below runs, and the views keep whatever they last showed.
        if (getFlowPlayListItemVO() == null) {
            return;
        }
        holder.title.setText(getFlowPlayListItemVO().getTitle());
        // Each branch sets the same five things: the animation, the title colour, the shadow, the
        // label and the time block. Holders are reused for other entries, so any view left unset
        // would keep the other state. A playing entry shows the animated icon and the label and
        // hides the shadow and the time block; any other entry does the reverse and pauses the
        // animation.
        if (getFlowPlayListItemVO().isPlaying()) {
            holder.playingIcon.setVisibility(View.VISIBLE);
            holder.playingIcon.start();
            holder.title.setTextColor(Color.parseColor("#4DA6FF"));
            holder.shadow.setVisibility(View.GONE);
            holder.playingLabel.setVisibility(View.VISIBLE);
            holder.playTimeLayout.setVisibility(View.GONE);
        } else {
            holder.playingIcon.setVisibility(View.GONE);
            holder.playingIcon.pause();
            holder.title.setTextColor(Color.parseColor("#969799"));
            holder.shadow.setVisibility(View.VISIBLE);
            holder.playingLabel.setVisibility(View.GONE);
            holder.playTimeLayout.setVisibility(View.VISIBLE);
        }

        // The start time is written in both states, even though its block is hidden while playing.
        // getWillPlayTime from the base class turns the start in milliseconds into the text shown.
        holder.time.setText(getWillPlayTime(holder.title.getContext(), getFlowPlayListItemVO().getStartTimeMs()));

        // The cover is loaded with a corner radius of 2 and the shared horizontal placeholder
        // drawable.
        ImageLoader.with(holder.cover.getContext()).cornerRadius(2).load(getFlowPlayListItemVO().getPicUrl())
                .placeholder(R.drawable.recreation_hz_place_holder).show(holder.cover);
    }

    public static class FlowPlayListItemViewHolder extends CementViewHolder {
        public LinearLayout content;
        public CRGTPlayingView playingIcon;
        public TextView title;
        public ImageView cover;
        public TextView playingLabel, time;
        public LinearLayout playTimeLayout;
        public View shadow;

        public FlowPlayListItemViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            playingIcon = view.findViewById(R.id.playing_icon);
            title = view.findViewById(R.id.title);
            cover = view.findViewById(R.id.cover);
            playingLabel = view.findViewById(R.id.playing);
            shadow = view.findViewById(R.id.shadow);
            playTimeLayout = view.findViewById(R.id.play_time_layout);
            time = view.findViewById(R.id.time);
        }
    }
}
