/*
 * Static helpers that load images into an ImageView through ImageLoader, always using the view's
 * own context. A gif can be loaded with a still-image fallback, and the listener variants report
 * the result, with one only notifying the listener and the other also showing the image.
 */
package com.telsalia.android.recreation.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.listener.ImageLoadListener;

import java.io.File;

public class ImageLoadUtil {

    public static void loadImage(ImageView imageView, String imgUrl) {
        // Skips the load when the view belongs to an Activity that is already destroyed; other
        // contexts load unconditionally.
        if (imageView.getContext() instanceof Activity) {
            if (!((Activity) imageView.getContext()).isDestroyed()) {
                ImageLoader.with(imageView.getContext()).load(imgUrl).show(imageView);
            }
        } else {
            ImageLoader.with(imageView.getContext()).load(imgUrl).show(imageView);
        }
    }

    public static void loadGifImage(final ImageView imageView, final String imgUrl, final String gifUrl, final int placeHolder) {
        // With no gif URL the still image is shown if one is given; otherwise nothing is loaded
        // and the view keeps what it had.
        if (TextUtils.isEmpty(gifUrl)) {
            if (!TextUtils.isEmpty(imgUrl)){
                ImageLoader.with(imageView.getContext()).load(imgUrl).placeholder(placeHolder).show(imageView);
            }
            return;
        }
        // The gif is first fetched as a File to learn whether it is available. Only on success is
        // it loaded again into the view, and on failure the still image with its placeholder is
        // used.
        ImageLoader.with(imageView.getContext()).load(gifUrl).listen(new ImageLoadListener<File>() {
            @Override
            public void onSuccess(File file, Object o) {
                try {
                    ImageLoader.with(imageView.getContext()).load(gifUrl).show(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Exception e, Object o) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.with(imageView.getContext()).load(imgUrl).placeholder(placeHolder).show(imageView);
                }
            }
        }).startLoad();

    }

    public static void loadImage(ImageView imageView, String imgUrl, ImageLoadListener imageLoadListener) {
        // Only notifies the listener and does not show into imageView; an empty URL is reported as
        // a failure with an "empty url" exception and a null second argument.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(imageView.getContext()).load(imgUrl).listen(imageLoadListener).startLoad();
        } else {
            imageLoadListener.onFailed(new Exception("empty url"), null);
        }
    }

    public static void loadImage(ImageView imageView, @DrawableRes @RawRes Integer resId, ImageLoadListener imageLoadListener) {
        // Loads only when a listener is given; with a null listener nothing is shown.
        if (imageLoadListener != null) {
            ImageLoader.with(imageView.getContext()).load(resId).listen(imageLoadListener).show(imageView);
        }
    }
}
