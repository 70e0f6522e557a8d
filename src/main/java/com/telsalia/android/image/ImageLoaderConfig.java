/*
 * Declares image loader settings: which loading core to use, a debug flag, and a hook that may
 * rewrite image URLs before loading.
 */
package com.telsalia.android.image;

import androidx.annotation.StringDef;

import com.telsalia.android.image.internal.ILoadConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ImageLoaderConfig {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            CoreType.GLIDE_V4
    })
    @interface CoreType {
        String GLIDE_V4 = "glide_v4";
    }

    @CoreType
    String getCoreType();

    boolean isDebug();

    ILoadConfig.UrlInterceptor getUrlInterceptor();
}
