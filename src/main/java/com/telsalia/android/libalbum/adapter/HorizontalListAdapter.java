package com.telsalia.android.libalbum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.libalbum.entities.Image;
import com.telsalia.android.libalbum.util.Utils;

import java.io.File;
import java.util.List;

/**
 * Thumbnail strip of the selected pictures in the preview; the one being previewed is framed.
 */
public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Context mContext;
    public final List<Image> mImages;
    public OnItemClickListener mOnItemClickListener;

    public HorizontalListAdapter(Context context, List<Image> images) {
        mContext = context;
        mImages = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        int size = Utils.dpToPx(56);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        int margin = Utils.dpToPx(4);
        lp.setMargins(margin, margin, margin, margin);
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = Utils.dpToPx(2);
        image.setPadding(pad, pad, pad, pad);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Image image = mImages.get(position);
        ImageView view = (ImageView) holder.itemView;
        ImageLoader.with(mContext).load(new File(image.getUrl())).show(view);
        if (image.isPreViewing()) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(Utils.dpToPx(2), Color.parseColor("#1AAD19"));
            view.setBackground(frame);
        } else {
            view.setBackground(null);
        }
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
