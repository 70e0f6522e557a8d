/*
 * Adapts the engine's image-loader interface to the multimedia image service and its image
 * processor. A load builds display options and starts an asynchronous service load. The decoded
 * bitmap reaches the caller's listener through the displayer callback, while the download
 * callbacks only clear bookkeeping or report errors. Each load gets a string task id, mapped to
 * its URL in taskMap, so cancel can later ask the service to stop that URL. The cache methods read
 * and write the service's memory cache with the same size rules and business id. getAhpBitmap
 * crops a stream through the processor service.
 */
package com.mpaas.mriver.integration.proxy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.image.processor.decode.APCropOptions;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.image.processor.decode.APDecodeResult;
import com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMMultimediaImageProcessorProtocol;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APCacheBitmapReq;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CacheImageOptions;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.Size;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;
import com.alipay.android.phone.mobilecommon.multimedia.utils.Utils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.engine.cube.image.NXImageLoadParams;
import com.mpaas.mriver.engine.cube.image.NXImageLoader;
import com.mpaas.mriver.engine.cube.image.NXLoadImageListener;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NXImageLoaderProxy implements NXImageLoader {
    public static String TAG = "NebulaX.AriverInt:ImageLoaderProxy";

    /**
     * Business id used by both cache methods, and the base of the per-app business name built in
     * loadImage.
     */
    public static final String IMAGE_BIZ_NAME = "Nebula_Image";

    /**
     * Key in the load params whose Boolean value turns in-memory caching of that load on or off;
     * values of any other type are ignored.
     */
    public static final String MEM_CACHE = "memCache";

    /**
     * Filled lazily by getMultimediaImageService on first use; a null lookup result is not kept,
     * so the lookup repeats on the next call.
     */
    public MultimediaImageService multimediaImageService = null;
    /**
     * Maps each task id returned by loadImage to its URL so cancel can find what to stop; an entry
     * leaves only when the success or error callback fires.
     */
    public Map<String, String> taskMap = new ConcurrentHashMap<>();
    /**
     * Incremented before each use, so the first id handed out is "2", then "3"; being atomic,
     * concurrent loads never receive the same id.
     */
    public AtomicLong taskIdInc = new AtomicLong(1);

    /**
     * Resolves the service through the launcher's micro application context the first time, then
     * returns the stored field.
     */
    private MultimediaImageService getMultimediaImageService() {
        if (multimediaImageService == null) {
            multimediaImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(MultimediaImageService.class.getName());
        }
        return multimediaImageService;
    }

    @Override
    public String loadImage(NXImageLoadParams s, final NXLoadImageListener loadImageListener) {
        // Unpacks the params object into the full overload, carrying its app id so the load gets a
        // per-app business name.
        return loadImage(s.getUrl(), s.getAppId(), s.getWidth(), s.getHeight(), s.getParams(), loadImageListener);
    }

    @Override
    public String loadImage(@Nullable final String url, int width, int height, @Nullable Map<String, Object> params, final NXLoadImageListener loadImageListener) {
        // Passes a null app id, so the load runs under the plain base business name.
        return loadImage(url, null, width, height, params, loadImageListener);
    }

    /**
     * Returns "" when nothing was started, otherwise the new task id; results arrive later through
     * the listener, not through the return value.
     */
    public String loadImage(@Nullable final String url, String appId, int width, int height, @Nullable Map<String, Object> params, final NXLoadImageListener loadImageListener) {
        // An empty or null URL returns "" before the listener is checked, so the caller gets no
        // failure callback in that case.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        RVLogger.d(TAG, " NXImageLoaderProxy start load image url=" + url);
        if (loadImageListener == null) {
            RVLogger.e(TAG, "loadImageListener is null ,return");
            return "";
        }
        // Captured by the callbacks below so the right map entry is removed when the load ends.
        final String taskId = String.valueOf(taskIdInc.addAndGet(1));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The loaded image reaches the listener only through this displayer, not through onSucc. A
        // BitmapDrawable holding a non-null bitmap goes to onBitmapLoaded; any other drawable, or
        // a null bitmap, goes to onBitmapFailed.
        builder.displayer(new APDisplayer() {
            @Override
            public void display(View view, Drawable drawable, String s) {
                if (drawable instanceof BitmapDrawable) {
                    final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    RVLogger.d(TAG, "display url=" + s);
                    if (bitmap != null) {
                        loadImageListener.onBitmapLoaded(bitmap);
                        return;
                    }
                }
                loadImageListener.onBitmapFailed(new Exception("bitmap is null or drawable isn't BitmapDrawable"));
            }
        });

        // Both sizes must be positive to be used. A request of 300x0 is therefore sent as
        // MAX_VALUE on both axes, not as 300 wide.
        if (width > 0 && height > 0) {
            builder.width(width).height(height);
        } else {
            builder.width(Integer.MAX_VALUE).height(Integer.MAX_VALUE);
        }
        // Only a real Boolean is honoured, so a string "false" leaves the builder's default
        // caching unchanged.
        if (params != null &&  params.containsKey(MEM_CACHE)) {
            Object memCache = params.get(MEM_CACHE);
            if (memCache instanceof Boolean) {
                builder.cacheInMem(((Boolean) memCache).booleanValue());
            }
        }
        // Same scale type as getCacheBitmap and saveCacheBitmap use.
        builder.imageScaleType(CutScaleType.KEEP_RATIO);
        DisplayImageOptions displayImageOptions = builder.build();

        // Registered before the service call, so a cancel issued as soon as the id is returned can
        // already find the URL.
        taskMap.put(taskId, url);
        String businessName = IMAGE_BIZ_NAME;

        // With appId "2021" the service sees "Nebula_Image_2021"; without an app id it sees
        // "Nebula_Image".
        if (!TextUtils.isEmpty(appId)) {
            businessName = businessName + "_" + appId;
        }
        try {
            // No target view is passed; the displayer above ignores its view argument and works
            // from the drawable alone.
            getMultimediaImageService().loadImage(url,
                    null,
                    displayImageOptions,
                    new APImageDownLoadCallback() {
                        @Override
                        public void onProcess(String s, int i) {
                        }

                        @Override
                        public void onSucc(APImageDownloadRsp apImageDownloadRsp) {
                            RVLogger.d(TAG, "onSuccess");
                            taskMap.remove(taskId);
                        }

                        @Override
                        public void onError(APImageDownloadRsp apImageDownloadRsp, Exception e) {
                            RVLogger.d(TAG, "loadImage onError " + url);
                            taskMap.remove(taskId);
                            loadImageListener.onBitmapFailed(e);
                        }
                    },
                    businessName
            );
        } catch (Exception e) {
            // A synchronous failure is reported through the listener as well, and the task id is
            // still returned to the caller.
            RVLogger.e(TAG, "loadImage Exception", e);
            loadImageListener.onBitmapFailed(e);
        }
        return taskId;
    }

    @Override
    public void cancel(String taskId) {
        RVLogger.d(TAG, " NXImageLoaderProxy cancel load image taskId=" + taskId);
        String url = taskMap.get(taskId);
        MultimediaImageService multimediaImageService = getMultimediaImageService();
        multimediaImageService.cancelLoad(url);
    }

    @Override
    public Bitmap getCacheBitmap(String key, int width, int height) {

        try {
            RVLogger.d(TAG, "getCache Bitmap key : " + key + " width: " +
                    width + " height: " + height);
            APCacheBitmapReq apCacheBitmapReq = new APCacheBitmapReq(key);
            if (width > 0 && height > 0) {
                apCacheBitmapReq.width = width;
                apCacheBitmapReq.height = height;
            } else {
                apCacheBitmapReq.width = Integer.MAX_VALUE;
                apCacheBitmapReq.height = Integer.MAX_VALUE;
            }

            apCacheBitmapReq.cutScaleType = CutScaleType.KEEP_RATIO;
            apCacheBitmapReq.businessId = IMAGE_BIZ_NAME;
            // Disk lookup is disabled, so a bitmap saved by saveCacheBitmap (memory only) is the
            // kind this can find.
            apCacheBitmapReq.loadFromDiskCache = false;

            final MultimediaImageService multimediaImageService = getMultimediaImageService();
            return multimediaImageService.loadCacheBitmap(apCacheBitmapReq);
        } catch (Exception e) {
            RVLogger.e(TAG, "getCacheBitmap Exception", e);
            return null;
        }
    }

    @Override
    public void saveCacheBitmap(String key, Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return;
        }
        try {
            RVLogger.d(TAG, "saveCache Bitmap key : " + key);
            final CacheImageOptions cacheImageOptions = new CacheImageOptions();

            cacheImageOptions.setCacheInMem(true);
            cacheImageOptions.setCacheInDisk(false);
            if (width > 0 && height > 0) {
                cacheImageOptions.width = width;
                cacheImageOptions.height = height;
            } else {
                cacheImageOptions.width = Integer.MAX_VALUE;
                cacheImageOptions.height = Integer.MAX_VALUE;
            }
            cacheImageOptions.cutScaleType = CutScaleType.KEEP_RATIO;
            final MultimediaImageService multimediaImageService = getMultimediaImageService();
            multimediaImageService.saveImageCache(bitmap, key, cacheImageOptions, IMAGE_BIZ_NAME);
        } catch (Exception e) {
            RVLogger.e(TAG, "saveCacheBitmap Exception", e);
        }
    }

    @Override
    public Bitmap getAhpBitmap(InputStream inputStream, int cutWidth, int cutHeight) {
        APMMultimediaImageProcessorProtocol processor = Utils.getService(MultimediaImageProcessor.class);
        if (inputStream == null || processor == null) {
            RVLogger.e(TAG, "inputStream == null || processor == null");
            return null;
        }
        APCropOptions apCropOptions = new APCropOptions();
        // Unlike the load and cache methods, non-positive sizes are passed through unchanged here.
        apCropOptions.cutSize = new Size(cutWidth, cutHeight);
        try {
            APDecodeResult result = processor.cropBitmap(inputStream, apCropOptions);
            if (result.isSuccess()) {
                return result.bitmap;
            } else {
                return null;
            }
        } catch(Exception e) {
            RVLogger.e(TAG, "processor.cropBitmap", e);
            e.printStackTrace();
            return null;
        }
    }
}
