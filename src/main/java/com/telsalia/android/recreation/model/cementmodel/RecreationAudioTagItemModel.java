/*
 * Renders one row of audio tags: an optional section title plus one clickable chip per
 * VideoCategoriesBean, rebuilt on each bind. setData stores the VideoCategoriesVO that bindData
 * later reads. bindData empties the holder's container and refills it in list order, so chip i
 * always matches data index i. A chip loads its picture only while its context is a live activity.
 * A click reports the tag with the channel id, channel type and chip index, then jumps to the tag.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.VideoCategoriesBean;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.viewobject.VideoCategoriesVO;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import java.util.List;

public class RecreationAudioTagItemModel extends RecreationBaseCementModel<RecreationAudioTagItemModel.ViewHolder> {
    /**
     * Read by bindData; it stays null until setData is called, and while it is null bindData
     * leaves the holder as it was.
     */
    public VideoCategoriesVO audioTagVO;

    public RecreationAudioTagItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    public boolean hasData() {
        return audioTagVO != null;
    }

    public void setData(VideoCategoriesVO audioTagVO) {
        this.audioTagVO = audioTagVO;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_audio_tag;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<RecreationAudioTagItemModel.ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<RecreationAudioTagItemModel.ViewHolder>() {
            @NonNull
            @Override
            public RecreationAudioTagItemModel.ViewHolder create(@NonNull View itemView) {
                return new RecreationAudioTagItemModel.ViewHolder(itemView);
            }
        };
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> model) {
        return false;
    }

    @Override
    public void bindData(@NonNull RecreationAudioTagItemModel.ViewHolder holder) {
        super.bindData(holder);
        // Returning early keeps whatever title and chips an earlier bind left in a recycled
        // holder.
        if (audioTagVO == null || audioTagVO.getData() == null) {
            return;
        }
        // The trimmed check hides titles made only of spaces: "  " is not empty but trims to
        // empty, so the title becomes GONE.
        if (!TextUtils.isEmpty(audioTagVO.getTitle()) && !TextUtils.isEmpty(audioTagVO.getTitle().trim())) {
            holder.title.setText(audioTagVO.getTitle());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        LayoutInflater inflater = LayoutInflater.from(holder.container.getContext());
        // Clearing first stops chips from a previous bind from piling up; an empty data list
        // leaves the container empty.
        holder.container.removeAllViews();
        final List<VideoCategoriesBean> data = audioTagVO.getData();
        for (int i = 0; i < data.size(); i++) {
            final VideoCategoriesBean bean = data.get(i);
            // Inflated with attachToRoot false so the container's layout params apply, then
            // attached by addView at the end of the loop.
            LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.item_audio_tag, holder.container, false);
            final TextView title = inflate.findViewById(R.id.title);
            title.setText(bean.getTitle());
            if (!TextUtils.isEmpty(bean.getPictureUrl())) {
                // The image is requested at 40 dp, converted to px with the full display density.
                float density = holder.container.getResources().getDisplayMetrics().density;
                // For example, a density of 2.75 gives Math.round(110.0) = 110 px per side.
                int imgSize = Math.round(density * 40);
                final ImageView img = inflate.findViewById(R.id.img);
                // Loading is skipped when the context is not an Activity or the activity is
                // destroyed, and the image view then keeps its layout default.
                if (img.getContext() instanceof Activity && !((Activity) img.getContext()).isDestroyed()) {
                    ImageLoader.with(img.getContext()).load(bean.getPictureUrl()).size(imgSize, imgSize).placeholder(R.drawable.icon_audio_tag).show(img);

                }
            }
            // The loop index is copied into a final local so the click listener reports this
            // chip's own position.
            final int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecreationReportUtil.reportTagShow(
                            channelId,
                            channelType,
                            bean.getTag(),
                            finalI
                    );
                    RecreationJumpUtil.jumpTag(bean.getTag(), bean.getTitle(), bean.getBms());
                }
            });
            holder.container.addView(inflate);
        }

    }

    /**
     * Holds the row-level container and title; each chip's title is looked up inside its own
     * inflated layout instead.
     */
    public static class ViewHolder extends CementViewHolder {
        public LinearLayout container;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            title = itemView.findViewById(R.id.title);
        }
    }
}
