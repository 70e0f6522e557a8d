/*
 * Runs image loads through Glide. show and startLoad check the config and its Context, choose a
 * Glide request type from the config's transcode type, and pass that request to buildConfig.
 * buildConfig sets the source, options, transformations and listener, and the request is then sent
 * into an ImageView or preloaded. A RuntimeException on the way goes to onError. The other methods
 * pass cache, pause and memory-trim calls to Glide for the given Context, moving memory clears
 * onto the main thread and disk clears off it.
 */
package com.telsalia.android.image.internal.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.internal.ILoadConfig;
import com.telsalia.android.image.internal.glide.transformation.BlurTransformation;
import com.telsalia.android.image.listener.CacheClearListener;
import com.telsalia.android.image.listener.ImageLoadListener;
import com.telsalia.android.tools.FileUtils;
import com.telsalia.ilife.xlog.CRGTLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Glide 图片加载库封装
 */
public class GlideWrapper extends AbstractImageLoaderWrapper {


    /**
     * 具体实现配置
     */
    private <T> RequestBuilder buildConfig(RequestBuilder<T> requestBuilder, ILoadConfig config) {

        // This throws instead of reporting through onError, but show and startLoad catch it as a
        // RuntimeException and hand it there.
        if (requestBuilder == null) {
            throw new IllegalArgumentException("RequestBuilder is Null");
        }

        // Only a URL source can set this, and only when the URL, after interception, ends in
        // lowercase ".gif"; file and resource sources never count as gif.
        boolean isGif = false;
        //加载地址类型
        if (config.getImageFile() != null) {
            // A file wins over a resource, and a resource wins over a URL; the URL branch runs
            // even when the URL is null.
            requestBuilder = requestBuilder.load(config.getImageFile());
        } else if (config.getImageResource() != null) {
            // 可以是资源文件的id也可以是drawable对象
            requestBuilder = requestBuilder.load(config.getImageResource());
        } else {
            String url = config.getImageUrl();
            // A per-load interceptor replaces the global one from ImageLoader's config instead of
            // chaining with it; with neither, the URL is used as given.
            if (config.getUrlInterceptor() != null) {
                url = config.getUrlInterceptor().interceptor(url);
            } else {
                if (ImageLoader.getImageLoaderConfig().getUrlInterceptor() != null) {
                    url = ImageLoader.getImageLoaderConfig().getUrlInterceptor().interceptor(url);
                }
            }
            requestBuilder = requestBuilder.load(url);
            if (!TextUtils.isEmpty(url)) {
                // The check is case-sensitive and looks only at the end, e.g. "pic.gif" gives true
                // but "pic.GIF" or "pic.gif?v=1" give false.
                isGif = url.endsWith(".gif");
            }

        }
        RequestOptions options = new RequestOptions();
        //如果是gif
        if (isGif) {
            // Decodes with full ARGB_8888 colour instead of Glide's default format.
            options = options.format(DecodeFormat.PREFER_ARGB_8888);
        }


        //强制指定图片的大小
        if (config.getWidth() > 0 && config.getHeight() > 0) {
           // Both sides must be positive, e.g. a width of 300 with a height of 0 sets no override
           // and leaves sizing to Glide's default.
           options = options.override(config.getWidth(), config.getHeight());
        }


        //设置加载占位图
        if (config.getPlaceholderDrawable() != null) {
            // Placeholder, error and fallback each prefer a drawable object and otherwise pass the
            // resource id, whatever its value.
            options = options.placeholder(config.getPlaceholderDrawable());
        } else {
            options = options.placeholder(config.getPlaceholderDrawableRes());
        }


        //设置加载失败占位图
        if (config.getErrorDrawable() != null) {
            options = options.error(config.getErrorDrawable());
        } else {
            options = options.error(config.getErrorDrawableRes());
        }

        //url 为空的时候得占位图
        if (config.getFallbackDrawable() != null) {
            // Glide shows the fallback instead of the error image when the model is null, e.g. a
            // null URL.
            options = options.fallback(config.getFallbackDrawable());
        } else {
            options = options.fallback(config.getFallbackDrawableRes());
        }


        ///所有的 transform 都在这里
        List<Transformation<Bitmap>> transformations = new ArrayList<>();

        //高斯模糊
        if (config.getBlurRadius() != null) {
            // Transformations are applied in list order as one MultiTransformation, so a blur runs
            // before the crop to a circle or rounded corners.
            transformations.add(new BlurTransformation(config.getContext(), config.getBlurRadius(), config.getBlurSampling()));
        }

        //圆形
        if (config.getCircle() == true) {
            // A circle wins: when it is set, a corner radius is ignored.
            transformations.add(new CircleCrop());
        } else if (config.getCornerRadius() != null) {
            transformations.add(new RoundedCorners(config.getCornerRadius()));
        }


        if (transformations.size() > 0) {
            // Only applied when at least one transformation was added.
            options = options.apply(RequestOptions.bitmapTransform(new MultiTransformation(transformations)));
        }


        //设置动画
        if (!TextUtils.isEmpty(config.getAnimType())) {
            //需要做动画加载
            switch (config.getAnimType()) {
                case "fade":
                    break;
            }
        }

        if (config.getImageLoadListener() != null) {
            final ImageLoadListener imageLoadListener = config.getImageLoadListener();
            // The listener goes on the builder, not the options, so it belongs to this request
            // only.
            requestBuilder = requestBuilder.listener(new RequestListener<T>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                    if (e != null) {
                        CRGTLog.printErrStackTrace(ImageLoaderWrapper.LOG_TAG,e);
                    }
                    imageLoadListener.onFailed(e, model);
                    // Returning false lets Glide go on to show the error drawable on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                    // The listener's onSuccess receives the resource type of the request, which
                    // varies with the transcode type chosen by show or startLoad.
                    try  {
                        imageLoadListener.onSuccess(resource, model);
                    } catch (ClassCastException e) {
                        // A ClassCastException from onSuccess is logged and turned into an
                        // onFailed call with the same model.
                        CRGTLog.printErrStackTrace(ImageLoaderWrapper.LOG_TAG,e);
                        imageLoadListener.onFailed(e, model);
                    }
                    // Returning false lets Glide set the resource on the target as usual.
                    return false;
                }
            });
        }


        //设置加载最大时长
        if (config.getTimeoutMs() != null && config.getTimeoutMs() > 0) {
            // A null, zero or negative timeout leaves Glide's default.
            options=options.timeout(config.getTimeoutMs());
        }


        //最后将 option 的构造操作加到requestBuilder 中
        requestBuilder = requestBuilder.apply(options);

        return requestBuilder;
    }
    /**
     * Loads the configured image into target; unlike startLoad, an Application Context is
     * rejected. A transcode type of "gifdrawable" gives a GIF request and "bitmap" gives a bitmap
     * request; null or any other value gives a drawable request.
     */
    @Override
    public void show(final ImageView target, ILoadConfig config) {

        if (target == null || config == null) {
            onError(config, new IllegalArgumentException("Wrong Parameter"));
            return;
        }

        if (!assertContext(config, true)) {
            return;
        }

        try {
            // Glide.with ties the request to the given Context; the try sends any RuntimeException
            // from building or starting the load to onError.
            RequestManager requestManager = Glide.with(config.getContext());
            if (config.getTranscodeType() != null) {
                switch (config.getTranscodeType()) {
                    case "drawable":
                        buildConfig(requestManager.asDrawable(), config).into(target);
                        break;
                    case "gifdrawable":
                        buildConfig(requestManager.asGif(), config).into(target);
                        break;
                    case "bitmap":
                        buildConfig(requestManager.asBitmap(), config).into(target);
                        break;
                    default:
                        buildConfig(requestManager.asDrawable(), config).into(target);
                        break;
                }
            } else {
                buildConfig(requestManager.asDrawable(), config).into(target);
            }
        } catch (RuntimeException e) {
            onError(config, e);
        }
    }

    /**
     * Loads with no view through preload, so an Application Context is accepted. A null or unknown
     * transcode type uses downloadOnly, which fetches the source into Glide's disk cache as a File
     * instead of decoding it.
     */
    @Override
    public void startLoad(final ILoadConfig config) {
        if (config == null) {
            onError(config, new IllegalArgumentException("Wrong Parameter"));
            return;
        }

        if (!assertContext(config, false)) {
            return;
        }
        try {
            RequestManager requestManager = Glide.with(config.getContext());
            if (config.getTranscodeType() != null) {
                switch (config.getTranscodeType()) {
                    case "drawable":
                        buildConfig(requestManager.asDrawable(), config).preload();
                        break;
                    case "gifdrawable":
                        buildConfig(requestManager.asGif(), config).preload();
                        break;
                    case "bitmap":
                        buildConfig(requestManager.asBitmap(), config).preload();
                        break;
                    default:
                        // The same downloadOnly request is used for the null case below, so both
                        // end in Glide's disk cache rather than a decoded image.
                        buildConfig(requestManager.downloadOnly(), config).preload();
                        break;
                }
            } else {
                buildConfig(requestManager.downloadOnly(), config).preload();
            }
        } catch (RuntimeException e) {
            onError(config, e);
        }
    }


    /**
     * level is passed unchanged to Glide, which trims its memory caches by it.
     */
    @Override
    public void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    /**
     * Pausing and resuming act only on requests held by the RequestManager for this Context.
     */
    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Always 0; no memory cache size is read.
     */
    @Override
    public long getCacheMemorySize(Context context) {
        //暂时没有找到,
        return 0;
    }


    @Override
    public long getCacheDiskSize(Context context) {
        // -1 marks a missing Context, apart from a real folder size, which can be 0 for an empty
        // cache.
        if (context == null) {
            return -1L;
        }
        File file = Glide.getPhotoCacheDir(context);
        return FileUtils.getFolderSize(file);
    }

    @Override
    public File getCacheDir(Context context) {
        // Returns Glide's photo cache folder, the same one measured by getCacheDiskSize.
        if (context == null) {
            return null;
        }

        return Glide.getPhotoCacheDir(context);
    }


    /**
     * clearMemory 需要在主线程调用，非主线程时切到主线程执行
     */
    @Override
    public boolean clearCacheMemory(Context context, final CacheClearListener cacheClearListener) {

        if (context == null) {
            return false;
        }
        try {
            // Off the main thread the clear is posted, so true means it was queued, not done, and
            // onFinish later runs on the main thread; a thread with no Looper also takes this
            // branch.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Glide.get(context).clearMemory();
                    if (cacheClearListener != null) {
                        cacheClearListener.onFinish();
                    }
                });
            } else {
                Glide.get(context).clearMemory();
                if (cacheClearListener != null) {
                    cacheClearListener.onFinish();
                }
            }
        } catch (Exception e) {
            // Only failures raised on the calling thread reach this catch and give false.
            CRGTLog.printErrStackTrace(ImageLoaderWrapper.LOG_TAG,e);
            return false;
        }
        return true;
    }

    /**
     * clearDiskCache 会阻塞线程，在主线程调用时放到子线程执行
     */
    @Override
    public boolean clearCacheDisk(Context context, final CacheClearListener cacheClearListener) {
        if (context == null) {
            return false;
        }
        try {
            // On the main thread a new thread does the clear, so true comes back before it ends
            // and onFinish runs on that thread; elsewhere the clear blocks the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> {
                    Glide.get(context).clearDiskCache();
                    if (cacheClearListener != null) {
                        cacheClearListener.onFinish();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
                if (cacheClearListener != null) {
                    cacheClearListener.onFinish();
                }
            }
        } catch (Exception e) {
            CRGTLog.printErrStackTrace(ImageLoaderWrapper.LOG_TAG,e);
            return false;
        }
        return true;
    }

}
