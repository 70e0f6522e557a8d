/*
 * Loads video frame bitmaps and hands them to an ILoadListener. For a URL or local path, a task on
 * the IO executor checks the image service's bitmap cache under a key; on a miss it extracts a
 * frame with MediaMetadataRetriever and may save it to the disk cache. For a video id, a UPS
 * request first resolves a CDN URL, and the same path load then runs with the video id as the
 * cache key. For a file id, the image service loads the image and a custom displayer redraws the
 * resulting Drawable into a Bitmap. A separate method loads such an id straight into an ImageView.
 */
package com.alipay.mobile.beehive.video.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APCacheBitmapReq;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CacheImageOptions;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.MicroServiceUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.UpsVideoInfoRequest;
import com.youku.playerservice.data.IVideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.util.Callable;
import com.youku.upsplayer.data.ConnectStat;

import java.io.IOException;
import java.util.HashMap;

/**
 * 负责视频帧的加载能力
 */
public class BeeImageLoader {
    public static final String TAG = "[VideoInfoPlugin]BeeImageLoader";
    /**
     * Business id attached to the ImageView load requests built in loadPlaceHolder; the other
     * image-service calls pass the fixed string beevideo or no business id at all.
     */
    public String mBusinessId;
    /**
     * The constructor fills this field. Several methods read it directly instead of going through
     * getImageService, so they need that first lookup to have returned a service.
     */
    public MultimediaImageService mImageService;

    public BeeImageLoader(String businessId) {
        mBusinessId = businessId;
        getImageService();
    }

    /**
     * Fetches the MultimediaImageService from the launcher's micro-application context on first
     * use and keeps it. If the lookup returns null, the next call tries again.
     */
    private MultimediaImageService getImageService() {
        if (mImageService == null) {
            mImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(MultimediaImageService.class.getName());
        }
        return mImageService;
    }

    /**
     * 从URL或者本地图片地址获取帧图
     */
    public void loadBitmapFromUrlOrLocalPath(final String path, final ILoadListener listener){
        // The path is also the cache key, and caching is on, so a second load of the same path is
        // served from the cache.
        realLoadBitmapFromUrlOrLocalPath(path, path, listener);
    }

    /**
     * 从URL或者本地图片地址获取帧图
     * @param saveSnap 是否保存到缓存，默认为true
     */
    public void loadBitmapFromUrlOrLocalPath(final String path, final ILoadListener listener, boolean saveSnap){
        // Uses the same path-as-key scheme. saveSnap false only skips writing a newly extracted
        // frame; an existing cache entry for the path is still returned.
        reloadBitmapFromUrlOrLocalPath(path, path, listener, saveSnap);
    }

    /**
     * 根据jungle文件id加载帧图，绘制成Bitmap后回调
     */
    public void loadFrameFromJungleId(final String jungleFileId, final ILoadListener listener) {
        // Turns the Drawable that the image service delivers into a Bitmap of the Drawable's
        // intrinsic size, so the listener always receives a Bitmap. A null Drawable produces no
        // callback from here.
        APDisplayer displayer = new APDisplayer() {
            @Override
            public void display(View view, Drawable dr, String s) {
                LogUtils.d(TAG, "loadFrameFromJungleId, in display");
                if (dr != null) {
                    try {
                        int intrinsicWidth = dr.getIntrinsicWidth();
                        int intrinsicHeight = dr.getIntrinsicHeight();
                        LogUtils.d(TAG, "loadFrameFromJungleId, in display, dimension=" + intrinsicWidth + "x" + intrinsicHeight);
                        // A non-opaque drawable needs an alpha channel, so it gets ARGB_8888; an
                        // opaque one uses the smaller RGB_565. A drawable without an intrinsic
                        // size (-1) or with a zero size makes createBitmap throw, and the catch
                        // reports that as onFailed(-100).
                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, dr.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        // Bounds must match the new canvas; otherwise the drawable paints into
                        // whatever bounds it already had.
                        dr.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        dr.draw(canvas);
                        if (bitmap != null) {
                            LogUtils.e(TAG, "loadFrameFromJungleId, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                            if (listener != null) {
                                listener.onSuccess(jungleFileId, bitmap);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(-100, null);
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.a(TAG, e);
                        if (listener != null) {
                            listener.onFailed(-100, null);
                        }
                    }

                }
            }
        };
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(displayer).build();
        // The displayer above does the success reporting, so onSucc here only logs. onError passes
        // the response's result code on as the error value.
        mImageService.loadCustomImage(jungleFileId, null, options, new APImageDownLoadCallback() {
            @Override
            public void onProcess(String s, int i) {

            }

            @Override
            public void onSucc(APImageDownloadRsp apImageDownloadRsp) {
                LogUtils.b(TAG, "loadFrameFromJungleId, loadCustomImage, onSucc");
            }

            @Override
            public void onError(APImageDownloadRsp apImageDownloadRsp, Exception e) {
                LogUtils.b(TAG, "loadFrameFromJungleId, loadCustomImage, onError");
                if (listener != null) {
                    listener.onFailed(apImageDownloadRsp.getRetmsg().getCode().value(), e);
                }
            }
        }, "beevideo");

    }

    /**
     * 将图片加载到imageView中，若尚未测量出尺寸则等到绘制前再加载
     */
    public void loadFrameFromLocalId(final ImageView imageView, final String jungleFileId, final Drawable defaultDrawable) {
        // The request uses the view's measured size. Before layout both dimensions are 0, so the
        // load waits for the first pre-draw pass.
        if(imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            LogUtils.b(TAG, "loadPlaceHolder, call loadPlaceHolder directly");
            loadPlaceHolder(imageView, jungleFileId, defaultDrawable);
        }else{
            LogUtils.b(TAG, "loadPlaceHolder, add TreeObserver");
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes it fire only once, even though pre-draw
                    // runs before every frame.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    LogUtils.b(TAG, "loadPlaceHolder, onPreDraw, call loadPlaceHolder now");
                    loadPlaceHolder(imageView, jungleFileId, defaultDrawable);
                    // Returning false cancels the current drawing pass.
                    return false;
                }
            });
        }
    }

    /**
     * Builds an APImageLoadRequest that carries the ImageView itself and the default drawable, and
     * hands it to the image service. Its callbacks only log, so no result comes back to the
     * caller.
     */
    private void loadPlaceHolder(final ImageView imageView, final String jungleFileId, final Drawable defaultDrawable) {
        LogUtils.b(TAG, "loadPlaceHolder, placeHolderId=" + jungleFileId);
        APImageLoadRequest apImageLoadRequest =  new APImageLoadRequest();
        apImageLoadRequest.imageView = imageView;
        if(imageView != null){
            // Width and height are set only for a measured view; otherwise the request keeps its
            // default size.
            if(imageView.getWidth() > 0 && imageView.getHeight() > 0){
                LogUtils.b(TAG, "loadPlaceHolder, view dimension=" + imageView.getWidth() + "x" + imageView.getHeight());
                apImageLoadRequest.width = imageView.getWidth();
                apImageLoadRequest.height = imageView.getHeight();
            }
        }
        apImageLoadRequest.path = jungleFileId;
        apImageLoadRequest.defaultDrawable = defaultDrawable;
        apImageLoadRequest.businessId = mBusinessId;
        apImageLoadRequest.setBizType("beehive");
        apImageLoadRequest.callback = new APImageDownLoadCallback() {
            @Override
            public void onProcess(String path, int i) {
                LogUtils.b(TAG, "loadPlaceHolder, onProcess, i=" + i);
            }

            @Override
            public void onSucc(APImageDownloadRsp apImageDownloadRsp) {
                LogUtils.b(TAG, "loadPlaceHolder, onSucc, rsp=" + apImageDownloadRsp);
            }

            @Override
            public void onError(APImageDownloadRsp apImageDownloadRsp, Exception e) {
                LogUtils.a(TAG, "loadPlaceHolder, onError, rsp=" + apImageDownloadRsp, e);
            }
        };
        // Goes through getImageService rather than the field, so a missing service is looked up
        // again here.
        getImageService().loadImage(apImageLoadRequest, mBusinessId);
    }


    /**
     * Convenience form that always writes newly extracted frames to the cache.
     */
    private void realLoadBitmapFromUrlOrLocalPath(String path, String key, ILoadListener listener) {
        reloadBitmapFromUrlOrLocalPath(path, key, listener, true);
    }

    /**
     * Does the whole lookup on the IO executor and calls the listener on that thread. Error codes:
     * -100 when no frame was obtained (getVideoFrame returns null on any extraction failure), -101
     * when an exception escapes, and -102 when no scheduler is available. On success, path rather
     * than key is passed as pathOrId.
     */
    private void reloadBitmapFromUrlOrLocalPath(final String path, final String key, final ILoadListener listener, final boolean saveToCache) {
        LogUtils.b(TAG, "realLoadBitmapFromUrlOrLocalPath, key=" + key + ", path=" + path);
        TaskScheduleService ts = MicroServiceUtil.a(TaskScheduleService.class);
        if (ts != null) {
            ts.acquireExecutor(TaskScheduleService.ScheduleType.IO).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Time 0 asks for the frame at the very start of the video.
                        Bitmap bitmap = getVideoFrame(path, key, 0, saveToCache);
                        if (bitmap != null) {
                            LogUtils.b(TAG, "loadBitmapFromUrlOrLocalPath, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                            if (listener != null) {
                                listener.onSuccess(path, bitmap);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(-100, null);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.a(TAG, e);
                        if (listener != null) {
                            listener.onFailed(-101, e);
                        }
                    }
                }
            });
        }else{
            LogUtils.d(TAG, "loadBitmapFromUrlOrLocalPath failed, ts is null!");
            if (listener != null) {
                listener.onFailed(-102, null);
            }
        }
    }

    /**
     * Overload with caching enabled. snapKey names the frame in the image-service cache, whatever
     * path points to.
     */
    private Bitmap getVideoFrame(String path, String snapKey, long time) throws IOException {
        return getVideoFrame(path, snapKey, time, true);
    }

    /**
     * Checks the cache first and extracts second: a cache hit returns at once and never opens the
     * media source. On a miss, a frame at time (in microseconds) is decoded; any failure during
     * extraction is logged and turned into null.
     */
    private Bitmap getVideoFrame(String path, final String snapKey, long time, final boolean saveToCache) throws IOException {
        // 从缓存获取，缓存直接返回
        APCacheBitmapReq cacheBitmapReq = new APCacheBitmapReq(snapKey);
        Bitmap bitmap = mImageService.loadCacheBitmap(cacheBitmapReq);
        if(bitmap != null){
            LogUtils.d(TAG, "getVideoFrame, has cache for key=" + snapKey);
            return bitmap;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Paths starting with http, which also covers https, use the overload that takes
            // headers, here an empty map. Anything else is opened as a local file path.
            if (path.startsWith("http")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            // OPTION_PREVIOUS_SYNC picks the nearest sync frame at or before time. It decodes fast
            // but may land earlier than the requested time.
            bitmap = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);

            // Only a real frame is cached, and only when saveToCache is set; setCacheInDisk(true)
            // asks for disk storage.
            if (bitmap != null && saveToCache) {
                LogUtils.d(TAG, "getVideoFrame, save bitmap to cache");
                CacheImageOptions options = new CacheImageOptions();
                options.setCacheInDisk(true);
                mImageService.saveImageCache(bitmap, snapKey, options, "beevideo");
            }

        } catch (IllegalArgumentException ex) {
            LogUtils.a(TAG, ex);
            return null;
        } catch (Exception e) {
            LogUtils.a(TAG, e);
            return null;
        } finally {
            try {
                // release can throw a RuntimeException. Catching it here keeps a cleanup failure
                // from replacing the frame or the null result.
                retriever.release();
            } catch (RuntimeException ex) {
                LogUtils.a(TAG, ex);
            }
        }

        return bitmap;
    }

    /**
     * Reads the host application's versionName from PackageManager. Any exception leaves the
     * result as an empty string.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
            PackageManager manager = application.getPackageManager();
            PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;

    }

    /**
     * 通过YouKu ups接口获取视频的CDN地址
     */
    private void requestUps(Context context, final String vid, String cCode, final IRequestListener listener){
        // Sends a UPS request for vid and reports the CDN URL of the first segment of the current
        // bit stream to listener.
        PlayVideoInfo playVideoInfo = new PlayVideoInfo();
        playVideoInfo.setVid(vid);
        final String versionName = getVersionName();
        // The user agent is built as prefix;version;Android;OS release;device model. For example,
        // version 1.2, release 11 and model M1 end in ;1.2;Android;11;M1.
        String prefix = "AlipayPlayerSdk;" + versionName;
        String userAgent = prefix + ";Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL;
        // A fixed default c-code and version name are set first. A non-empty cCode argument
        // replaces the c-code, while the version name stays fixed. The dynamic-properties callable
        // answers every key with an empty string.
        PlayerConfig config = new PlayerConfig().setCCode("01010112").setVerName("1.0.0")
                .setUserAgent(userAgent).setOsVersion(Build.VERSION.RELEASE).setDynamicProperties(new Callable() {
                    @Override
                    public Object call(String s) {
                        return "";
                    }
                });
        if(!TextUtils.isEmpty(cCode)){
            config.setCCode(cCode);
        }

        UpsVideoInfoRequest youkuRequest = new UpsVideoInfoRequest(context, config, new PlayTimeTrack());

        youkuRequest.request(playVideoInfo, new IVideoInfoRequest.Callback() {
            @Override
            public void onSuccess(SdkVideoInfo sdkVideoInfo) {
                LogUtils.b(TAG, "loadBitmapFromUrlOrLocalPath, do ups onSuccess");
                // Success needs a current bit stream with at least one segment, and only segment
                // 0's URL is used.
                if (sdkVideoInfo == null || sdkVideoInfo.getCurrentBitStream() == null || sdkVideoInfo.getCurrentBitStream().getStreamSegList() == null || sdkVideoInfo.getCurrentBitStream().getStreamSegList().size() <= 0) {
                    listener.onFailed(-100, null);
                } else {
                    String url = sdkVideoInfo.getCurrentBitStream().getStreamSegList().get(0).getCDNUrl();
                    LogUtils.b(TAG, "loadBitmapFromUrlOrLocalPath, cdnUrl=" + url);
                    // An empty URL counts as failure (-100), so onSuccess never receives an empty
                    // URL.
                    if (listener != null && !TextUtils.isEmpty(url)) {
                        listener.onSuccess(vid, url);
                    } else {
                        listener.onFailed(-100, null);
                    }
                }
            }

            @Override
            public void onFailure(VideoRequestError videoRequestError) {
                // The error is forwarded only when the request supplies one. Connection statistics
                // in onStat are ignored.
                if (listener != null && videoRequestError != null) {
                    listener.onFailed(videoRequestError.getErrorCode(), null);
                }
            }

            @Override
            public void onStat(ConnectStat connectStat) {

            }
        });
    }

    /**
     * 在IO线程中以videoId作为地址加载截帧图片
     * @param listener 成功后，Bitmap直接返回，而不是真实地址
     */
    public void loadFrameFromUps(final Context context, final String videoId, final String cCode, final ILoadListener listener){
        // The videoId is resolved to a CDN address through UPS on an IO task, and the frame is
        // then loaded from that address with the videoId as the cache key.
        TaskScheduleService ts = MicroServiceUtil.a(TaskScheduleService.class);
        // Without a scheduler this path reports -100, whereas the path load reports -102.
        if (ts != null) {
            ts.acquireExecutor(TaskScheduleService.ScheduleType.IO).execute(new Runnable() {
                @Override
                public void run() {
                    requestUps(context, videoId, cCode, new IRequestListener() {
                        @Override
                        public void onSuccess(String id, String url) {
                            // url becomes the load path and videoId the cache key, so onSuccess
                            // receives the CDN URL as pathOrId. A repeat request for the same
                            // video still runs UPS first, because the cache is checked only after
                            // the URL is resolved.
                            realLoadBitmapFromUrlOrLocalPath(url, videoId, listener);
                        }

                        @Override
                        public void onFailed(int error, Exception exception) {
                            if (listener != null) {
                                listener.onFailed(error, exception);
                            }
                        }
                    });
                }
            });
        }else{
            if (listener != null) {
                listener.onFailed(-100, null);
            }
        }
    }

    /**
     * Result callback for frame loads. pathOrId is the path that was loaded (for a UPS load, the
     * resolved URL) or the file id. error is a local negative code or a code passed through from
     * the image service or UPS.
     */
    public interface ILoadListener {
        void onSuccess(String pathOrId, Bitmap bitmap);

        void onFailed(int error, Exception exception);
    }

    /**
     * Hand-off from requestUps: id is the requested video id, and url is a non-empty CDN URL.
     */
    public interface IRequestListener {
        void onSuccess(String id, String url);

        void onFailed(int error, Exception exception);
    }
}
