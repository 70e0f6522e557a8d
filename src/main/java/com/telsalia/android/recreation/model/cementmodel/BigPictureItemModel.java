/*
 * Shows one large-picture entry from a VideoCIDBean: cover, corner icon, bottom-right text, title,
 * and a subtitle taken from the bean's extra string. setData supplies the bean and bindData writes
 * it into the holder. getVideoCIDBean exposes the same bean through IVideoSectionProvider.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.CornerIcon;
import com.telsalia.android.recreation.model.bean.IVideoSectionProvider;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class BigPictureItemModel extends RecreationBaseCementModel<BigPictureItemModel.ViewHolder>
        implements IVideoSectionProvider{

    public VideoCIDBean videoCIDBean;

    public BigPictureItemModel(int parentType, int itemType) {
        super(parentType, itemType);
    }

    public void setData(VideoCIDBean videoCIDBean) {
        this.videoCIDBean = videoCIDBean;
    }

    public boolean hasData() {
        return videoCIDBean != null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_big_picture;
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

    /**
     * videoCIDBean must be set before binding. hasData reports whether it is, and a null bean
     * throws at the first getter, because nothing here checks it.
     */
    @Override
    public void bindData(@NonNull ViewHolder viewHolder) {
        super.bindData(viewHolder);

        // Cover loading gets the static cover URL, the GIF URL and the horizontal placeholder
        // drawable.
        showCoverPicture(viewHolder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable.recreation_hz_place_holder);

        // A present corner icon draws itself into the view; otherwise the view is hidden.
        CornerIcon cornerIcon = videoCIDBean.getCornerIcon();
        
        if (cornerIcon != null ){
            cornerIcon.showSelf(viewHolder.icon);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        
        // All three texts are set on every bind, so empty or null values clear what the holder
        // showed before.
        viewHolder.rightDownText.setText(videoCIDBean.getDownCornerText());
        viewHolder.title.setText(videoCIDBean.getTitle());
        viewHolder.subTitle.setText(videoCIDBean.getExtraString());
    }

    /**
     * Returns false for every other model.
     */
    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> other) {
        return other instanceof BigPictureItemModel && false;
    }


    public static class ViewHolder extends RecreationSectionBaseChildViewHolder {

        public View root;
        public TextView rightDownText;
        public ImageView cover;
        public ImageView icon;
        public TextView title;
        public TextView subTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            rightDownText = itemView.findViewById(R.id.right_down_text);
            cover = itemView.findViewById(R.id.cover);
            icon = itemView.findViewById(R.id.right_up);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.subtitle);
        }
    }

    @Override
    public VideoCIDBean getVideoCIDBean() {
        return videoCIDBean;
    }
}
