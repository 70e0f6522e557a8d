/*
 * Serves the page bridge action "getPosterFromVideoUrl": it takes a video source from the page,
 * gets one frame of it as a bitmap, stores it as a JPEG in the app cache and sends the page a
 * local image URL. handleEvent checks that the call comes from a page, onActionCalled picks the
 * cache directory, and getPosterFromVideo moves the work onto an IO thread pool. There it chooses
 * a loader by the form of the source, and saveFileAndNotifyJS writes the file. Results go back
 * through sendBridgeResult, built by notifySuccess or notifyJsFail. One BeeImageLoader instance is
 * shared by all requests, and path/local-id conversion goes over IPC when running in the tiny
 * process.
 */
package com.alipay.mobile.beehive.plugins.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.MicroServiceUtil;
import com.alipay.mobile.beehive.video.utils.BeeImageLoader;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5EventHandlerService;
import com.alipay.mobile.nebula.process.H5IpcServer;
import com.alipay.mobile.nebula.resourcehandler.H5ResourceHandlerUtil;
import com.alipay.mobile.nebula.util.H5Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ThreadPoolExecutor;

public class VideoInfoPlugin extends H5SimplePlugin {
    public static final String TAG = "VideoInfoPlugin";
    /**
     * Name of the event parameter that holds the video source.
     */
    public static final String ATTR_IN_SRC = "src";
    /**
     * Key under which the local image URL is returned on success.
     */
    public static final String ATTR_OUT_FRAME_PATH = "apFilePath";
    public static final String ACTION_GET_ONE_FRAME = "getPosterFromVideoUrl";
    /**
     * Value of the "error" field when the source is missing or has an unusable form.
     */
    public static final String ERROR_INVALID_PARAM = "-1";
    /**
     * Value of the "error" field for environment, loading or saving failures.
     */
    public static final String ERROR_INTERNAL_EXCEPTION = "-2";
    /**
     * Created once in the constructor and used from executor threads by every request this plugin
     * instance serves.
     */
    public BeeImageLoader mImageLoader;

    public VideoInfoPlugin() {
        mImageLoader = new BeeImageLoader("beehive");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        // Only page targets are served; anything else gets INVALID_PARAM and true, so the event
        // counts as handled.
        if (!(event.getTarget() instanceof H5Page)) {
            LogUtils.e(TAG, "not from h5 page.");
            context.sendError(event, H5Event.Error.INVALID_PARAM);
            return true;
        }
        LogUtils.e(TAG, "onActionCalled:" + action);
        // onActionCalled always returns true, so every event reaching this point is reported as
        // handled.
        return onActionCalled(action, event, context);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        // Registers the single action this plugin answers.
        filter.addAction(ACTION_GET_ONE_FRAME);
    }

    /**
     * Returns true for any action; an action other than the poster one gets no bridge result at
     * all.
     */
    private boolean onActionCalled(String action, H5Event event, final H5BridgeContext context) {
        LogUtils.b(TAG, "onActionCalled, action=" + action + ", event=" + event);
        if (TextUtils.equals(ACTION_GET_ONE_FRAME, action)) {
            // May be null or empty; that is rejected later in getPosterFromVideo with error -1.
            final String path = event.getParam().getString(ATTR_IN_SRC);
            String tempPath = null;
            try {
                Context applicationContext = LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().getApplicationContext();
                if (applicationContext != null) {
                    File externalCacheDir = applicationContext.getExternalCacheDir();
                    // Falls back to the internal cache when external storage gives no usable
                    // directory, for example when it is unmounted and getExternalCacheDir returns
                    // null.
                    if (externalCacheDir == null || !externalCacheDir.exists() || !externalCacheDir.isDirectory()) {
                        externalCacheDir = applicationContext.getCacheDir();
                    }
                    if (externalCacheDir != null) {
                        tempPath = externalCacheDir.getAbsolutePath();
                    }
                }
            } catch (Exception ex) {
                // Any failure while finding the directory leaves tempPath null, which is reported
                // just below.
                LogUtils.a(TAG, ex);
            }

            LogUtils.b(TAG, "onActionCalled, tempPath=" + tempPath);
            if (TextUtils.isEmpty(tempPath)) {
                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Cannot find tempPath", context);
                return true;
            }

            final String finalTempPath = tempPath;
            // Returns at once; the page's result is sent later from a worker thread.
            getPosterFromVideo(context, path, finalTempPath);
        }
        return true;
    }

    private void getPosterFromVideo(final H5BridgeContext context, final String src, final String tempPath) {
        LogUtils.b(TAG, "getPosterFromVideo, src=" + src + ", tempPath=" + tempPath);
        if (TextUtils.isEmpty(src)) {
            notifyJsFail(ERROR_INVALID_PARAM, "Param Error: src is null!", context);
            return;
        }
        // The IO pool is used because frame loading and file writing block.
        ThreadPoolExecutor executor = ((TaskScheduleService) getServiceByInterface(TaskScheduleService.class)).
                acquireExecutor(TaskScheduleService.ScheduleType.IO);
        // Without a pool the request fails right away with -2 and nothing is queued.
        if (executor == null) {
            LoggerFactory.getTraceLogger().warn("beehive", "获取线程池失败");
            notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Internal Error: acquireExecutor failed!", context);
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The file name is the 32-character MD5 hex of the source, so the same source
                    // always maps to the same file. For example, a tempPath of "/data/cache" gives
                    // "/data/cache/<32 hex chars>.jpg".
                    final String savePath = tempPath + "/" + md5(src) + ".jpg";
                    LogUtils.b(TAG, "getPosterFromVideo, savePath=" + savePath);
                    final File saveFile = new File(savePath);
                    // Cache hit: the stored file is reused without loading the video again. A
                    // failed save deletes its file, so a file found here was written completely.
                    if (saveFile.exists()) {
                        LogUtils.e(TAG, "getPosterFromVideo, cache valid");
                        String localId = encodeToLocalId(savePath);
                        LogUtils.b(TAG, "getPosterFromVideo, localId=" + localId);
                        String localUrl = H5ResourceHandlerUtil.localIdToUrl(localId, "image");
                        LogUtils.b(TAG, "getPosterFromVideo, localIdToUrl=" + localUrl);
                        notifySuccess(context, localUrl);
                        return;
                    }
                    if (src.startsWith("https://resource/")) {
                        LogUtils.b(TAG, "getPosterFromVideo, local resource, videoId=" + src);
                        String videoPath = src.replace("https://resource/", "");
                        if (!TextUtils.isEmpty(videoPath)) {
                            if (videoPath.endsWith(".video")) {
                                videoPath = videoPath.replace(".video", "");
                                LogUtils.b(TAG, "getPosterFromVideo, after trim, videoPath=" + videoPath);
                                if (!TextUtils.isEmpty(videoPath)) {
                                    // An id starting with "apml" is decoded to a path locally, and
                                    // that value is then passed through decodeToPathIPC before
                                    // loading.
                                    if (videoPath.startsWith("apml")) {
                                        String path = decodeToPath(videoPath);
                                        LogUtils.b(TAG, "getPosterFromVideo, decodeToPath, path=" + path);
                                        String pathIPC = decodeToPathIPC(path);
                                        LogUtils.e(TAG, "getPosterFromVideo, call ipc, path=" + pathIPC);
                                        loadBmpFromUrl(pathIPC, savePath, context);
                                    } else if (videoPath.contains("|")){
                                        String localId = videoPath.substring(videoPath.indexOf("|")+1);
                                        LogUtils.b(TAG, "getPosterFromVideo, is localId, videoPath=" + localId);
                                        mImageLoader.loadFrameFromJungleId(localId, new BeeImageLoader.ILoadListener() {
                                            @Override
                                            public void onFailed(int reason, Exception e) {
                                                LogUtils.a(TAG, e);
                                                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：loadFrameFromJungleId 失败", context);
                                            }

                                            @Override
                                            public void onSuccess(String url, Bitmap bitmap) {
                                                LogUtils.b(TAG, "getPosterFromVideo, loadFrameFromJungleId success");
                                                saveFileAndNotifyJS(bitmap, savePath, context);
                                            }
                                        });
                                    } else {
                                        // Any other resource id is turned into a playable URL by
                                        // the multimedia video service. An empty URL or an
                                        // exception gives -2.
                                        MultimediaVideoService multimediaVideoService =
                                                MicroServiceUtil.a(MultimediaVideoService.class);
                                        if (multimediaVideoService != null) {
                                            try {
                                                String url = multimediaVideoService.buildUrl(videoPath, null);
                                                LogUtils.b(TAG, "getPosterFromVideo, call buildUrl, url=" + url);
                                                if (!TextUtils.isEmpty(url)) {
                                                    loadBmpFromUrl(url, savePath, context);
                                                } else {
                                                    notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：buildUrl返回异常", context);
                                                }
                                            } catch (Exception ex) {
                                                LogUtils.a(TAG, ex);
                                                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：buildUrl返回异常", context);
                                            }
                                        } else {
                                            notifyJsFail(ERROR_INTERNAL_EXCEPTION,
                                                    "内部错误：获取MultiMediaVideoService失败", context);
                                        }
                                    }
                                } else {
                                    notifyJsFail(ERROR_INVALID_PARAM, "Param Error: invalid param", context);
                                }
                            } else {
                                // Reached when the stripped id does not end with ".video".
                                notifyJsFail(ERROR_INVALID_PARAM, "Param Error: invalid param", context);
                            }
                        } else {
                            notifyJsFail(ERROR_INVALID_PARAM, "Param Error: invalid param", context);
                        }
                    } else if (src.startsWith("http") || src.startsWith("rtmp")
                            || src.startsWith("/") || src.startsWith("file")) {
                        //http、rtmp、本地文件：可以直接播放，保存成文件并返回给H5
                        String videoPath = src;
                        if (videoPath.startsWith("file://")) {
                            videoPath = videoPath.replace("file://", "");
                        }
                        LogUtils.b(TAG, "getPosterFromVideo, can play directly, videoPath=" + videoPath);
                        loadBmpFromUrl(videoPath, savePath, context);
                    } else {
                        //ups、其他：走ups渠道
                        LogUtils.b(TAG, "getPosterFromVideo, doUpsRequest");
                        // Sources of any other form are resolved through the UPS channel, using
                        // the base context and an empty second argument.
                        final Context baseContext = LauncherApplicationAgent.getInstance().getBaseContext();
                        mImageLoader.loadFrameFromUps(baseContext, src, "", new BeeImageLoader.ILoadListener() {
                            @Override
                            public void onFailed(int reason, Exception e) {
                                LogUtils.d(TAG, "");
                                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：Ups获取首帧图异常", context);
                            }

                            @Override
                            public void onSuccess(String url, Bitmap bitmap) {
                                // A null or recycled bitmap sends no result, so the page gets no
                                // reply in that case.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    LogUtils.b(TAG, "loadFrameFromUrl, bitmap size=" + bitmap.getWidth()
                                            + "x" + bitmap.getHeight());
                                    saveFileAndNotifyJS(bitmap, savePath, context);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Catches anything thrown on the worker thread, such as a null pool service or
                    // a bad source, and turns it into -2 so the page still gets a reply.
                    LogUtils.a(TAG, ex);
                    notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：获取首帧图异常", context);
                }
            }
        });
    }

    /**
     * Loads a frame from a network URL or a local path through the shared loader. On success with
     * a null or recycled bitmap nothing is sent. The meaning of the final false argument is
     * defined by BeeImageLoader.
     */
    final void loadBmpFromUrl(String url, final String savePath, final H5BridgeContext context) {
        LogUtils.b(TAG, "loadBmpFromUrl, url=" + url);
        mImageLoader.loadBitmapFromUrlOrLocalPath(url, new BeeImageLoader.ILoadListener() {
            @Override
            public void onFailed(int reason, Exception e) {
                LogUtils.d(TAG, "loadBmpFromUrl failed, code=" + reason + ", e=" + e);
                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "内部错误：获取首帧图异常", context);
            }

            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    LogUtils.b(TAG, "loadFrameFromUrl success, bitmap size=" + bitmap.getWidth()
                            + "x" + bitmap.getHeight());
                    saveFileAndNotifyJS(bitmap, savePath, context);
                }
            }
        }, false);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to savePath, replacing any older file. Only a
     * fully written and closed file leads to success, and the URL sent is built from the file's
     * local id.
     */
    final void saveFileAndNotifyJS(Bitmap bitmap, String savePath, H5BridgeContext context) {
        if (bitmap != null) {
            LogUtils.b(TAG, "saveFileAndNotifyJS, bitmap size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
            File saveFile = new File(savePath);
            if (saveFile.exists()) {
                saveFile.delete();
            }

            FileOutputStream fos = null;
            boolean saved = false;
            try {
                fos = new FileOutputStream(saveFile);
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (FileNotFoundException e) {
                LogUtils.a(TAG, e);
                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Save Bitmap failed", context);
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        LogUtils.a(TAG, e);
                        // A failed flush or close means the JPEG on disk may be incomplete, so it
                        // is treated as unsaved.
                        saved = false;
                    }
                }
            }
            if (!saved) {
                // The file is removed on failure so the cache check in getPosterFromVideo never
                // reuses a partial image.
                saveFile.delete();
                notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Save Bitmap failed", context);
                return;
            }
            String localId = encodeToLocalId(savePath);
            LogUtils.b(TAG, "saveFileAndNotifyJS, localId=" + localId);
            // The local id is turned into a URL of type "image" that the page can load.
            String localUrl = H5ResourceHandlerUtil.localIdToUrl(localId, "image");
            LogUtils.b(TAG, "saveFileAndNotifyJS, localIdToUrl=" + localUrl);
            notifySuccess(context, localUrl);
        } else {
            LogUtils.d(TAG, "saveFileAndNotifyJS, bitmap is null!");
            // A null bitmap is reported with code -2, although its message names a parameter
            // error.
            notifyJsFail(ERROR_INTERNAL_EXCEPTION, "Param Error: invalid param", context);
        }
    }

    /**
     * Builds a lowercase hex digest of the source's default-charset bytes. If MD5 is unavailable,
     * the raw source string is returned and becomes the file name.
     */
    final String md5(String src) {
        String res = src;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] out = md5.digest(src.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < out.length; i++) {
                // Pads bytes below 0x10 to two digits, so 16 bytes always give 32 characters. For
                // example, 0x0A gives "0a" and not "a".
                if ((0xFF & out[i]) < 0x10) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(0xFF & out[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.a(TAG, e);
        }
        return res;
    }

    /**
     * Failure payload: success false, the error code and a readable message, sent through the
     * bridge context.
     */
    final void notifyJsFail(String error, String tips, H5BridgeContext context) {
        JSONObject result = new JSONObject();
        result.put("success", false);
        result.put("error", error);
        result.put("errorMessage", tips);
        LogUtils.b(TAG, "notifyJsFail, sendBridgeResult, json=" + result.toJSONString());
        context.sendBridgeResult(result);
    }

    /**
     * Success payload: success true and the local image URL under "apFilePath".
     */
    final void notifySuccess(H5BridgeContext context, String filePath) {
        JSONObject params = new JSONObject();
        params.put("success", true);
        params.put(ATTR_OUT_FRAME_PATH, filePath);
        LogUtils.b(TAG, "notifySuccess, sendBridgeResult, json=" + params.toJSONString());
        context.sendBridgeResult(params);
    }

    /**
     * Looks up a framework service by the interface's class name. The unchecked cast takes its
     * type from the caller's assignment, and the lookup result is returned unchecked.
     */
    public static <T> T getServiceByInterface(Class service) {
        return (T) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(service.getName());
    }

    /**
     * In the tiny process the id comes from the main process through the H5IpcServer proxy;
     * otherwise APMToolService is called directly. The result is null when the service or proxy is
     * missing or the IPC call throws.
     */
    final String encodeToLocalId(String filePath) {
        String localId = null;
        if (H5Utils.isInTinyProcess()){
            H5EventHandlerService eventHandlerService = MicroServiceUtil.a(H5EventHandlerService.class);
            if (eventHandlerService != null) {
                try {
                    H5IpcServer ipcServer = eventHandlerService.getIpcProxy(H5IpcServer.class);
                    if (ipcServer != null) {
                        localId = ipcServer.encodeToLocalId(filePath);
                        LogUtils.b(TAG, "encodeToLocalId by IPC, localId :"+localId + " path:"+ filePath);
                    }
                } catch (Throwable e) {
                    LogUtils.a(TAG, e);
                }
            }
        }else{
            APMToolService apmToolService = MicroServiceUtil.a(APMToolService.class);
            if (apmToolService != null) {
                localId = apmToolService.encodeToLocalId(filePath);
                LogUtils.b(TAG, "encodeToLocalId, localId :"+localId + " path:"+ filePath);
            }else {
                LogUtils.d(TAG, "apmToolService ==null ");
            }
        }
        return localId;
    }

    /**
     * Unlike decodeToPathIPC, this always calls APMToolService in the current process.
     */
    public String decodeToPath(String localId) {
        return ((APMToolService) getServiceByInterface(APMToolService.class)).decodeToPath(localId);
    }

    /**
     * Mirrors encodeToLocalId: it decodes over IPC in the tiny process and directly otherwise. It
     * returns null when no service answers or the IPC call throws.
     */
    final String decodeToPathIPC(String localId) {
        String path = null;
        if (H5Utils.isInTinyProcess()){
            H5EventHandlerService eventHandlerService = MicroServiceUtil.a(H5EventHandlerService.class);
            if (eventHandlerService != null) {
                try {
                    H5IpcServer ipcServer = eventHandlerService.getIpcProxy(H5IpcServer.class);
                    if (ipcServer != null) {
                        path = ipcServer.decodeToPath(localId);
                    }
                } catch (Throwable e) {
                    LogUtils.a(TAG, e);
                }
            }
        }else{

            APMToolService apmToolService =  MicroServiceUtil.a(APMToolService.class);
            if (apmToolService != null) {
                path = apmToolService.decodeToPath(localId);
                LogUtils.b(TAG, "localId :"+localId + " path:"+ path);
            }else {
                LogUtils.d(TAG, "apmToolService ==null ");
            }

        }

        return path;
    }
}
