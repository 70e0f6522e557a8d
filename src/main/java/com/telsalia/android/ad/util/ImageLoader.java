/*
 * Wraps the com.telsalia.android.image loader behind a small builder. load() and listen() store
 * the URL and an optional callback, and show() hands them to the underlying loader for the given
 * ImageView. The callback's onSuccess receives only the resource. onFailed fires for invalid
 * input, for any Throwable thrown while starting the load, and for failures the underlying loader
 * reports.
 */
package com.telsalia.android.ad.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.telsalia.android.image.LoadConfig;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * <pre>
 *     desc   : imageloader
 * </pre>
 */
public class ImageLoader {

    /**
     * Callback for one load; onFailed's model is null when the failure arises before the
     * underlying loader is involved.
     */
    public interface ImageLoadListener {

        public void onSuccess(Object resource);

        public void onFailed(Throwable e, Object model);

    }

    public static class Builder {

        public ImageLoadListener imageLoadListener;

        public String imageUrl;

        public Builder() {

        }

        public Builder listen(ImageLoadListener imageLoadListener) {
            this.imageLoadListener = imageLoadListener;
            return this;
        }

        public Builder load(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public void show(ImageView imageView) {
            // A null or empty URL, a null view or a null context starts no load; the listener
            // instead gets a "params error" exception with a null model.
            if (!TextUtils.isEmpty(imageUrl) && imageView != null && imageView.getContext() != null) {
                try {
                    LoadConfig.Builder builder = com.telsalia.android.image.ImageLoader.with(imageView.getContext());
                    if (null == imageLoadListener) {
                        builder.load(imageUrl).show(imageView);
                    } else {
                        // The bridge reads Builder.this.imageLoadListener when the callback
                        // arrives, so calling listen(null) before the load finishes silences it.
                        builder.load(imageUrl).listen(new com.telsalia.android.image.listener.ImageLoadListener() {
                            @Override
                            public void onSuccess(Object model, Object resource) {
                                if (null != Builder.this.imageLoadListener) {
                                    Builder.this.imageLoadListener.onSuccess(resource);
                                }
                            }

                            @Override
                            public void onFailed(Exception e, Object model) {
                                if (null != Builder.this.imageLoadListener) {
                                    Builder.this.imageLoadListener.onFailed(e, model);
                                }
                            }
                        }).show(imageView);
                    }
                } catch (Throwable e) {
                    // Catching Throwable also turns Errors raised while setting up the load into
                    // an onFailed call.
                    CRGTLog.printErrStackTrace("ImageLoader", e);
                    if (null != imageLoadListener) {
                        imageLoadListener.onFailed(e, null);
                    }
                }
            } else {
                if (null != imageLoadListener) {
                    imageLoadListener.onFailed(new Exception("params error"), null);
                }
            }
        }
    }

}
