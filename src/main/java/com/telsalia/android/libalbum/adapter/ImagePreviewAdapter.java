package com.telsalia.android.libalbum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.libalbum.entities.Image;

import java.io.File;
import java.util.List;

/**
 * Pages of the preview pager: one ImageView per picture, each tagged with its Image. The picture
 * is loaded when its page is instantiated.
 */
public class ImagePreviewAdapter extends PagerAdapter {
    public final Context mContext;
    public final List<ImageView> mImageViews;

    public ImagePreviewAdapter(Context context, List<ImageView> imageViews) {
        mContext = context;
        mImageViews = imageViews;
    }

    @Override
    public int getCount() {
        return mImageViews == null ? 0 : mImageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = mImageViews.get(position);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Object tag = view.getTag();
        if (tag instanceof Image) {
            ImageLoader.with(mContext).load(new File(((Image) tag).getUrl())).show(view);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
