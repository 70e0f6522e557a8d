/*
 * Binds a hot-video entry into the same card layout the gallery uses, showing the cover, the title
 * and the lower-corner text. Unlike the gallery model, it extends CementModel directly and has its
 * own showCoverPicture. That method prefers an animated gif and falls back to the static cover.
 * The entry is stored with setData and read with getData or getVideoCIDBean, which return the same
 * field.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.listener.ImageLoadListener;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import java.io.File;

/**
 * 热点视频item
 */
public class HotVideosItemModel extends CementModel<HotVideosItemModel.ViewHolder> {

    public VideoCIDBean videoCIDBean;

    public VideoCIDBean getData() {
        return videoCIDBean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.single_video_gallery_item;
    }

    public VideoCIDBean getVideoCIDBean() {
        return videoCIDBean;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return ViewHolder::new;
    }

    public boolean hasData() {
        return videoCIDBean != null;
    }

    public void setData(VideoCIDBean videoCIDBean) {
        this.videoCIDBean = videoCIDBean;
    }

    public void showCoverPicture(ImageView cover, String url, String gif, int placeHolder){
        // A fresh token is stored on the view under the cover id, and each callback compares it
        // with the view's current tag. If a recycled view is rebound before a load finishes, the
        // older callback finds a different token and does nothing.
        final Object token = new Object();
        cover.setTag(R.id.cover, token);
        if (!TextUtils.isEmpty(gif)) {
            // The gif is first fetched as a File through the listener and is shown only on
            // success. A failed gif can then still be replaced by the static cover.
            ImageLoader.with(cover.getContext()).load(gif).listen(new ImageLoadListener<File>() {
                @Override
                public void onSuccess(File file, Object extra) {
                    if (cover.getTag(R.id.cover) != token) {
                        return;
                    }
                    try {
                        // Showing the gif is wrapped so that an error here is printed instead of
                        // being thrown out of the loader callback.
                        ImageLoader.with(cover.getContext()).load(gif).show(cover);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Exception e, Object extra) {
                    if (cover.getTag(R.id.cover) != token) {
                        return;
                    }
                    // The fallback to the static cover runs only if a url exists; with no url, the
                    // view is left as it was.
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader.with(cover.getContext()).load(url).placeholder(placeHolder).show(cover);
                    }
                }
            }).startLoad();
        } else if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(cover.getContext()).load(url).placeholder(placeHolder).show(cover);
        }
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        // The entry is read without a null check, so it must be set before binding.
        showCoverPicture(holder.cover, videoCIDBean.getCoverUrl(), videoCIDBean.getGifUrl(), R.drawable.recreation_vt_place_holder);
        holder.title.setText(videoCIDBean.getTitle());
        holder.rightDownText.setText(videoCIDBean.getDownCornerText());
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> cementModel) {
        return false;
    }

    public static class ViewHolder extends CementViewHolder {
        public LinearLayout content;
        public ImageView cover;
        public TextView title, rightDownText;

        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.root);
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(R.id.title);
            rightDownText = view.findViewById(R.id.right_down_text);
        }
    }
}
