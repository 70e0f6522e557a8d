package com.telsalia.android.libalbum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.libalbum.R;
import com.telsalia.android.libalbum.entities.Image;
import com.telsalia.android.libalbum.model.ImagePickModel;
import com.telsalia.android.libalbum.util.Utils;

import java.io.File;
import java.util.List;

/**
 * Square picture cells of the album grid. With the camera cell shown it takes position 0, and
 * picture positions are shifted by one. In multi mode each cell has a check box limited by the
 * model's select limit.
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    public interface OnPicCheckChangeListener {
        void onChange();
    }

    public interface OnItemClickListener {
        void onItemClick(int selectedPic);
    }

    public interface OnCameraClickListener {
        void onCameraClick();
    }

    public final Context mContext;
    public final List<Image> mImages;
    public OnPicCheckChangeListener mPicCheckChangeListener;
    public OnItemClickListener mItemClickListener;
    public OnCameraClickListener mCameraClickListener;

    public ImageSelectAdapter(Context context, List<Image> images) {
        mContext = context;
        mImages = images;
    }

    public void setPicCheckChangeListener(OnPicCheckChangeListener listener) {
        mPicCheckChangeListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setCameraClickListener(OnCameraClickListener listener) {
        mCameraClickListener = listener;
    }

    private ImagePickModel model() {
        return ImagePickModel.getInstance(mContext);
    }

    private boolean showCamera() {
        return model().isShowCamera();
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera() && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        int count = mImages == null ? 0 : mImages.size();
        return showCamera() ? count + 1 : count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 4 : Utils.getScreenWidth(mContext) / 4;
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (viewType == TYPE_CAMERA) {
            cell.setBackgroundColor(Color.DKGRAY);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(android.R.drawable.ic_menu_camera);
            return new CameraHolder(cell);
        }
        ImageView check = new ImageView(mContext);
        int pad = Utils.dpToPx(6);
        check.setPadding(pad, pad, pad, pad);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new ImageHolder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraHolder) {
            holder.itemView.setOnClickListener(v -> {
                if (mCameraClickListener != null) {
                    mCameraClickListener.onCameraClick();
                }
            });
            return;
        }
        ImageHolder h = (ImageHolder) holder;
        final int index = showCamera() ? position - 1 : position;
        final Image image = mImages.get(index);
        ImageLoader.with(mContext).load(new File(image.getUrl())).show(h.image);
        boolean multi = model().isMultiMode();
        h.check.setVisibility(multi ? View.VISIBLE : View.GONE);
        h.check.setImageResource(image.isSelected() ? R.drawable.checkbox_checked : R.drawable.checkbox_normal);
        h.check.setOnClickListener(v -> {
            if (!image.isSelected() && model().hasReceivedMaxCount()) {
                Toast.makeText(mContext, "最多选择" + model().getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            image.setSelected(!image.isSelected());
            notifyItemChanged(h.getAdapterPosition());
            if (mPicCheckChangeListener != null) {
                mPicCheckChangeListener.onChange();
            }
        });
        h.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(h.getAdapterPosition());
            }
        });
    }

    static class CameraHolder extends RecyclerView.ViewHolder {
        CameraHolder(View itemView) {
            super(itemView);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;

        ImageHolder(View itemView, ImageView image, ImageView check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
