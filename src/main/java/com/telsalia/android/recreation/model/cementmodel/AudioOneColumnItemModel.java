/*
 * Shows one audio entry per row from a VideoCIDBean: title, subtitle, category, play count,
 * episode count, corner icon and cover, plus an optional source label. setData supplies the bean
 * and setSourceShow the label flag; bindData writes both into the holder. getVideoCIDBean exposes
 * the same bean to section code through IVideoSectionProvider.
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

/**
 * 一行一个音频的列表
 */
public class AudioOneColumnItemModel extends
                                     RecreationBaseCementModel<AudioOneColumnItemModel.ViewHolder>
        implements IVideoSectionProvider {


    /**
     * Read only in bindData, so a change shows at the next bind.
     */
    public boolean sourceShow;

    public VideoCIDBean videoCIDBean;


    public AudioOneColumnItemModel(int parentType, int itemType) {
        super(parentType, itemType);


    }


    public boolean hasData() {

        return videoCIDBean != null;

    }

    public void setData(VideoCIDBean videoCIDBean) {
        this.videoCIDBean = videoCIDBean;
    }

    @Override
    public int getLayoutRes() {

        return R.layout.item_audio_one_column;
    }

    @Override
    public VideoCIDBean getVideoCIDBean() {
        return videoCIDBean;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {


        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View itemView) {
                return new ViewHolder(itemView);
            }
        };
    }


    public void setSourceShow(boolean sourceShow){

        this.sourceShow = sourceShow;

    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {


        super.bindData(holder);

        // With no bean, the holder keeps whatever an earlier bind put in it.
        if(videoCIDBean == null) return;

        // Title, subtitle and category are written only when non-empty. An empty value leaves the
        // view's earlier text, and their visibility is never changed here.
        if (!TextUtils.isEmpty(videoCIDBean.getTitle())) {
            holder.title.setText(videoCIDBean.getTitle());
        }
        if (!TextUtils.isEmpty(videoCIDBean.getSubTitle())) {
            holder.subTitle.setText(videoCIDBean.getSubTitle());
        }
        if (!TextUtils.isEmpty(videoCIDBean.getCategory())) {
            holder.category.setText(videoCIDBean.getCategory());
        }

        // The count text and its icon are shown or hidden together, depending only on whether the
        // count string is empty.
        if (!TextUtils.isEmpty(videoCIDBean.getPlayNum())) {
            holder.playNum.setText(videoCIDBean.getPlayNum());
            holder.playNum.setVisibility(View.VISIBLE);
            holder.playNumImg.setVisibility(View.VISIBLE);

        } else {
            holder.playNum.setVisibility(View.GONE);
            holder.playNumImg.setVisibility(View.GONE);
        }

        CornerIcon cornerIcon = videoCIDBean.getCornerIcon();

        // A present corner icon draws itself into the view; otherwise the view is hidden.
        if(cornerIcon != null){

            cornerIcon.showSelf(holder.corner);

        } else {
            holder.corner.setVisibility(View.GONE);
        }

        // The episode count appears only when above zero, with 集 appended, so 12 becomes 12集. Zero
        // or less hides both the text and its icon.
        if (videoCIDBean.getHaveNum() > 0) {
            holder.albumNum.setText(videoCIDBean.getHaveNum() + "集");
            holder.albumNum.setVisibility(View.VISIBLE);
            holder.albumNumImg.setVisibility(View.VISIBLE);
        } else {
            holder.albumNum.setVisibility(View.GONE);
            holder.albumNumImg.setVisibility(View.GONE);
        }

        // Cover loading gets the static cover URL, the GIF URL and the audio placeholder drawable.
        showCoverPicture( holder.cover,videoCIDBean.getCoverUrl() ,videoCIDBean.getGifUrl(), R.drawable.icon_audio_place_holder);

        if(sourceShow){
            holder.source.setVisibility(View.VISIBLE);
        } else {
            holder.source.setVisibility(View.GONE);
        }

    }

    /**
     * Returns false for every other model.
     */
    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> other) {

        return false;
    }

    public static class ViewHolder extends RecreationSectionBaseChildViewHolder {

        public LinearLayout content;
        public ImageView cover;
        public ImageView playNumImg;
        public ImageView albumNumImg;
        public ImageView corner;
        public TextView playNum;
        public TextView title;
        public TextView subTitle;
        public TextView category;
        public TextView albumNum;
        public TextView source;

        /**
         * Looks up each view once; corner is the view with id right_up and subTitle the one with
         * id subtitle.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subtitle);
            cover = itemView.findViewById(R.id.cover);
            category = itemView.findViewById(R.id.category);
            playNumImg = itemView.findViewById(R.id.play_num_img);
            playNum = itemView.findViewById(R.id.play_num);
            albumNumImg = itemView.findViewById(R.id.album_num_img);
            albumNum = itemView.findViewById(R.id.album_num);
            corner = itemView.findViewById(R.id.right_up);
            source = itemView.findViewById(R.id.source);
        }
    }
}
