package com.telsalia.android.image.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringDef;

import com.telsalia.android.image.listener.ImageLoadListener;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Options that describe a single image load.
 */
public interface ILoadConfig {

    /**
     * StringDef constants are checked by lint only; at runtime these are plain strings.
     */
    @StringDef({
        TranscodeType.BITMAP,
        TranscodeType.DRAWABLE,
        TranscodeType.GIF_DRAWABLE,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface TranscodeType {
        String BITMAP = "bitmap";
        String DRAWABLE = "drawable";
        String GIF_DRAWABLE = "gifdrawable";
    }

    @StringDef({
            AnimType.FADE,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface AnimType {
        String FADE = "fade";
    }

    /**
     * Rewrites the source URL before loading. It may receive null and may return its input
     * unchanged.
     */
    interface UrlInterceptor {
        String interceptor(@Nullable String source);
    }

    Context getContext();

    String getImageUrl();

    /**
     * Placeholder, fallback and error each come as a resource id and as a Drawable.
     */
    @DrawableRes
    int getPlaceholderDrawableRes();

    Drawable getPlaceholderDrawable();

    @DrawableRes
    int getFallbackDrawableRes();

    Drawable getFallbackDrawable();

    @DrawableRes
    int getErrorDrawableRes();

    Drawable getErrorDrawable();

    int getWidth();

    int getHeight();

    boolean getCircle();

    File getImageFile();

    @TranscodeType
    String getTranscodeType();

    @AnimType
    String getAnimType();

    int getAnimDuration();

    /**
     * Boxed and nullable, so having no resource differs from id 0. The value may be a drawable or
     * a raw resource.
     */
    @DrawableRes
    @RawRes
    @Nullable
    Integer getImageResource();

    /**
     * These are boxed Integers, so each may return null.
     */
    Integer getTimeoutMs();

    Integer getBlurRadius();

    Integer getBlurSampling();

    Integer getCornerRadius();

    ImageLoadListener getImageLoadListener();

    UrlInterceptor getUrlInterceptor();
}
