/*
 * Binds one video entry into a gallery card with a cover, a corner badge, a title, a sub-title and
 * a lower-corner text. The entry is set through setData and read back through getData or
 * getVideoCIDBean; the latter serves IVideoSectionProvider, and hasData reports whether an entry
 * is present. bindData takes all the text from the entry and leaves cover loading to
 * showCoverPicture from RecreationBaseCementModel.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.IVideoSectionProvider;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class GalleryItemModel extends RecreationBaseCementModel<GalleryItemModel.ViewHolder> implements IVideoSectionProvider {

    public VideoCIDBean videoCIDBean;

    public GalleryItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    public VideoCIDBean getData() {
        return videoCIDBean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.single_video_gallery_item;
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
        // Unlike the four-column tile, this bind reads the entry without a null check, so setData
        // must have been given an entry before the model is bound.
        super.bindData(holder);
        // The cover url, the gif url and the vertical placeholder go to the base class loader; no
        // extra size argument is passed here.
        showCoverPicture(holder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable.recreation_vt_place_holder);

        CornerIcon corner = videoCIDBean.getCornerIcon();
        // A missing badge hides the icon view, so a reused card drops the badge of the entry it
        // showed before.
        if (corner != null) {
            corner.showSelf(holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.title.setText(videoCIDBean.getTitle());

        // An empty or null sub-title clears the view's current text.
        if (!TextUtils.isEmpty(videoCIDBean.getSubTitle())) {
            holder.subTitle.setText(videoCIDBean.getSubTitle());
        } else {
            holder.subTitle.setText("");
        }

        // The lower-corner text is set as it is, with no empty check, unlike the sub-title above.
        holder.rightDownText.setText(videoCIDBean.getDownCornerText());
    }

    /**
     * Returns false for any other model, so no comparison counts this card as unchanged.
     */
    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> cementModel) {
        return false;
    }

    /**
     * Looks up each card view by id once; the badge view is the one under the right_up id.
     */
    public static class ViewHolder extends RecreationSectionBaseChildViewHolder {
        public LinearLayout content;
        public ImageView cover, icon;
        public TextView title,rightDownText, subTitle;

        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.root);
            cover = view.findViewById(R.id.cover);
            icon = view.findViewById(R.id.right_up);
            title = view.findViewById(R.id.title);
            rightDownText = view.findViewById(R.id.right_down_text);
            subTitle = view.findViewById(R.id.sub_title);
        }
    }
}
