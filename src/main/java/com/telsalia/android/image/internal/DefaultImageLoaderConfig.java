/*
 * Gives default image loader settings, the Glide v4 core with debug off, and serves as its own URL
 * interceptor, which moves non-GIF images on the common host to the replacement host and requests
 * WebP output.
 */
package com.telsalia.android.image.internal;

import androidx.annotation.Nullable;

import com.telsalia.android.image.ImageLoaderConfig;
import com.telsalia.ilife.xlog.CRGTLog;

import java.net.MalformedURLException;
import java.net.URL;

public class DefaultImageLoaderConfig implements ImageLoaderConfig, ILoadConfig.UrlInterceptor {

    public static final String IMAGE_COMMON_HOST = "static.images.example";

    public static final String IMAGE_REPLACE_HOST = "static-ci.images.example";

    public static final String SOURCE_TYPE_GIF = ".gif";

    @Override
    public String interceptor(@Nullable String url) {
        // Null URLs and URLs ending in .gif are returned unchanged.
        if (url != null && !url.endsWith(SOURCE_TYPE_GIF)) {
            try {
                URL u = new URL(url);
                String host = u.getHost();
                if (IMAGE_COMMON_HOST.equals(host)) {
                    url = url.replace(host, IMAGE_REPLACE_HOST);
                    url = url + (u.getQuery() != null ? "&" : "?") + "imageMogr2/format/webp"; //webp格式图片
                }
            } catch (MalformedURLException e) {
                // A malformed URL is logged and returned as given.
                CRGTLog.printErrStackTrace("ILoadConfig.UrlInterceptor", e);
            }
        }
        return url;
    }

    @Override
    public String getCoreType() {
        return CoreType.GLIDE_V4;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public ILoadConfig.UrlInterceptor getUrlInterceptor() {
        return this;
    }
}
