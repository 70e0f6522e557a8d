/*
 * Handles a page's downloadFile request. Input not starting with "http" is decoded as a base64
 * image and saved as PNG in the app's temp cache. An http(s) URL is answered from an existing
 * cached temp file if there is one; otherwise it is fetched with HttpURLConnection and streamed to
 * disk, sending "downloadTaskStateChange" progress events to the page's render. Each remote
 * download with a task id registers a DownloadFileHandle in downloadHandles, so
 * operateDownloadTask can set its abort flag, which the copy loop checks before every read.
 * Success answers with tempFilePath and apFilePath; failure answers with error 12 and a message.
 */
package com.mpaas.mriver.jsapi.network;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.file.AOMPFileTinyAppUtils;
import com.alibaba.ariver.commonability.file.FileCache;
import com.alibaba.ariver.commonability.file.H5ResourceHandlerUtil;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.point.network.WebResourceResponseHandlePoint;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.jsapi.storage.ConfigCenter;
import com.mpaas.mriver.jsapi.util.MRCookieUtil;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * 处理文件下载相关功能
 *
 */
public class FileDownloadBridgeExtension extends SimpleBridgeExtension {
    private static final String TAG = "FileDownloadBridgeExten";

    /**
     * Maps a task id to its running download. Entries are added in downloadRemoteFile and always
     * removed in its finally block. A ConcurrentHashMap lets operateDownloadTask look up handles
     * while downloads on IO threads add and remove them.
     */
    public Map<String, DownloadFileHandle> downloadHandles = new ConcurrentHashMap<>();

    /**
     * 通知结果
     *
     * @param downloadTaskId 下载taskId
     * @param totalBytesWritten 写入
     * @param totalBytesExpectedToWrite 总共
     */
    public static void notifyDownloadProgress(String downloadTaskId, Page page, long totalBytesWritten,
                                               long totalBytesExpectedToWrite) {
        // Events are keyed by downloadTaskId, so without an id nothing is sent.
        if (TextUtils.isEmpty(downloadTaskId)) {
            RVLogger.d(TAG, "empty task id, won't notify progress change.");
            return;
        }
        JSONObject data = new JSONObject();
        data.put("downloadTaskId", downloadTaskId);
        // Progress is a rounded whole percent; for example, 512 of 2048 bytes gives 25. An unknown
        // total (0 or -1) reports 0 instead of dividing by it.
        data.put("progress", totalBytesExpectedToWrite > 0
                ? Math.round((float) totalBytesWritten / totalBytesExpectedToWrite * 100) : 0);
        data.put("totalBytesWritten", totalBytesWritten);
        data.put("totalBytesExpectedToWrite", totalBytesExpectedToWrite);
        MREngineUtils.sendToRender(page.getRender(), "downloadTaskStateChange", data, null);
    }

    /**
     * Gives the file extension for a MIME type through Android's MimeTypeMap, or null for empty
     * input; MimeTypeMap also returns null for types it does not know.
     */
    public static String getExtensionFromMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        } else {
            MimeTypeMap mtm = MimeTypeMap.getSingleton();
            return mtm.getExtensionFromMimeType(mimeType);
        }

    }

    /**
     * Runs on an IO thread. An empty URL is rejected with INVALID_PARAM; any other URL picks the
     * base64 path or the remote path by its prefix.
     */
    @ActionFilter
    @ThreadType(ExecutorType.IO)
    public void downloadFile(@BindingParam(value = {"url"}, required = true) String url,
                             @BindingParam(value = {"downloadTaskId"}) int taskId,
                             @BindingRequest JSONObject request,
                             @BindingCallback BridgeCallback callback,
                             @BindingNode(Page.class) Page page) {
        // The id is turned into a string because downloadHandles and the progress events use
        // string keys.
        String downloadTaskId = "";
        try {
            downloadTaskId = String.valueOf(taskId);
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
        RVLogger.d(TAG, "downloadFile, url is " + url);
        RVLogger.d(TAG, "downloadFile, downloadTaskId is " + downloadTaskId);
        if (TextUtils.isEmpty(url)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        } else {
            // "https" also starts with "http", so both schemes take the remote path.
            if (!url.startsWith("http")) {
                saveBase64Image(downloadTaskId, url, callback, page);
            } else {

                downloadRemoteFile(downloadTaskId, url, page, request, callback);
            }
        }
    }

    /**
     * 取消下载
     */
    @ActionFilter
    @AutoCallback
    public BridgeResponse operateDownloadTask(@BindingParam(value = {"downloadTaskId"}, required = true) String downloadTaskId) {
        // Cancellation only sets the handle's abort flag; the copy loop stops before its next read
        // and answers "download aborted". An unknown or already finished id is ignored, and
        // SUCCESS is returned either way.
        DownloadFileHandle handle = downloadHandles.get(downloadTaskId);
        if (handle != null) {
            handle.cancel();
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * Decodes the data into a bitmap and always re-encodes it as PNG. The temp path is built from
     * the app id, the user id, the data string and the detected extension.
     */
    public static void saveBase64Image(String downloadTaskId, String downLoadUrl, BridgeCallback callback, Page page) {
        RVLogger.d(TAG, "url type is base64");
        JSONObject response = new JSONObject();
        String extension = "png";
        Bitmap bitmap = null;
        try {
            extension = H5ImageUtil.getExtensionFromBase64(downLoadUrl);
            bitmap = H5ImageUtil.base64ToBitmap(downLoadUrl);
        } catch (Exception e) {
            RVLogger.e(TAG, e);
        }
        // Decoding that threw or gave no bitmap is reported as INVALID_PARAM, and no file is
        // written.
        if (bitmap == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        FileCache fileCache = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId());
        String cachePath = fileCache.getTempPath(MRAppUtil.getAppContext(), downLoadUrl, extension);
        try {
            if (FileUtils.create(cachePath, true)) {
                H5ImageUtil.writeImage(bitmap, Bitmap.CompressFormat.PNG, cachePath);
                //获取图片的大小
                long fileSize = 0;
                if (bitmap != null) {
                    // The reported size is the bitmap's in-memory size, not the PNG file size; for
                    // example, a 100x50 ARGB_8888 bitmap gives 400 * 50 = 20000.
                    fileSize = bitmap.getRowBytes() * bitmap.getHeight();
                }
                // Written and expected bytes are equal, so exactly one event at 100% is sent.
                notifyDownloadProgress(downloadTaskId, page, fileSize, fileSize);
                String apFilePath = H5ResourceHandlerUtil.localIdToUrl(AOMPFileTinyAppUtils.encodeToLocalId(cachePath), "image");
                response.put("tempFilePath", cachePath);
                response.put("apFilePath", apFilePath);
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
        }
        // The response stays empty when the file could not be created or any step threw, so an
        // error 12 answer is sent instead.
        if (response.size() == 0) {
            response.put("error", 12);
            response.put("errorMessage", "保存失败");
        }
        callback.sendJSONResponse(response);
    }

    /**
     * 获取了文件缓存
     */
    public static boolean sendCachedFile(String url, BridgeCallback callback, Page page) {
        // Only the config value "false" turns the cache off; a missing value ("") or any other
        // value leaves it on.
        String isEnableCache = RVProxy.get(RVConfigService.class).getConfig("enable_download_file_cache", "");
        if (TextUtils.equals("false", isEnableCache)) {
            return false;
        }
        String extension = FileUtils.getFileExtensionFromUrl(url);
        FileCache fileCache = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId());
        // The temp path uses the URL's own extension, or "" when it has none.
        String cachePath = fileCache.getTempPath(MRAppUtil.getAppContext(), url, TextUtils.isEmpty(extension) ? "" : extension);
        File cacheFile = new File(cachePath);
        // With no response headers to read here, the file type comes from the MIME type guessed
        // from the URL.
        String type = AOMPFileTinyAppUtils.getTypeFromMimeType(FileUtils.getMimeType(url));
        // A missing or zero-length file counts as a miss. The method returns true only after it
        // has sent the cached response.
        boolean cacheValid = FileUtils.exists(cacheFile) && cacheFile.length() > 0;
        if (cacheValid) {
            String apFilePath = H5ResourceHandlerUtil.localIdToUrl(AOMPFileTinyAppUtils.encodeToLocalId(cachePath), type);
            JSONObject response = new JSONObject();
            response.put("tempFilePath", cachePath);
            response.put("apFilePath", apFilePath);
            callback.sendJSONResponse(response);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 添加Header
     */
    public static void applyRequestHeaders(String url, HttpURLConnection conn, JSONObject request) {
        // Cookies stored for the URL are added first, then every entry of the request's "header"
        // object. addRequestProperty appends rather than replaces, so a caller's Cookie header is
        // sent alongside the stored one.
        String cookie = MRCookieUtil.getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            conn.addRequestProperty("Cookie", cookie);
        }
        // Any exception while reading "header" is ignored, and the request goes ahead with
        // whatever headers were already added.
        try {
            JSONObject headers = request.getJSONObject("header");
            if (headers != null && headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    conn.addRequestProperty(key, headers.getString(key));
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * The downloaded flag decides what happens later: the finally block keeps the temp file only
     * when it is true, and the image handoff after the try runs only when it is true.
     */
    private void downloadRemoteFile(String downloadTaskId,
                                                                      String downLoadUrl, Page page, JSONObject request, BridgeCallback callback) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection conn = null;
        String tempPath = null;
        String fileType = "", contentTypeExtension = "";
        boolean downloaded = false;
        // A cache hit answers and returns before any handle is registered, so that task id cannot
        // be cancelled.
        if (sendCachedFile(downLoadUrl, callback, page)) {
            return;
        }
        try {
            DownloadFileHandle downloadFileHandle = new DownloadFileHandle();
            // A handle is always created, but only one with a non-empty id is registered and can
            // be cancelled.
            if (!TextUtils.isEmpty(downloadTaskId)) {
                downloadFileHandle.downloadTaskId = downloadTaskId;
                downloadHandles.put(downloadTaskId, downloadFileHandle);
            }

            URL urlObject = new URL(downLoadUrl);
            conn = (HttpURLConnection) urlObject.openConnection();
            if (conn instanceof HttpsURLConnection) {
                FileUploadBridgeExtension.checkSslPrivacy(conn, page);
            }
            conn.setRequestMethod("GET");
            // Each blocking read may wait up to 60000 ms.
            conn.setReadTimeout(60000);
            applyRequestHeaders(downLoadUrl, conn, request);
            conn.connect();
            // Error statuses are rejected only when this config check is on; otherwise the error
            // body is saved as the file. The return still runs the finally block, which removes
            // the handle.
            if (conn.getResponseCode() >= 400 && ConfigCenter.enableCheckDownloadUrl()) {
                sendErrorResponse(callback, "download failed");
                return;
            }
            boolean isGzip = "gzip".equalsIgnoreCase(conn.getContentEncoding());
            String contentType = conn.getContentType();


            if (!TextUtils.isEmpty(contentType)) {
                //获取文件类型
                fileType = AOMPFileTinyAppUtils.getTypeFromMimeType(contentType);
                contentTypeExtension = getExtensionFromMimeType(contentType);
            }


            // HttpURLConnection returns -1 when the length is unknown.
            long total = conn.getContentLength();
            Map<String, List<String>> headerFields = conn.getHeaderFields();
            Set<String> headerFieldKeys = headerFields.keySet();
            // Set-Cookie values are stored for the URL so that later requests send them. The key
            // is matched without case, and the status line's null key never matches.
            for (String key : headerFieldKeys) {
                if ("set-cookie".equalsIgnoreCase(key)) {
                    List<String> headers = headerFields.get(key);
                    for (String h : headers) {
                        MRCookieUtil.setCookie(downLoadUrl, h);
                        RVLogger.d(TAG, "insert cookie for " + downLoadUrl);
                    }
                }
            }
            //要保存的文件名
            String extension = contentTypeExtension;
            // For example, a Content-Type of application/pdf gives "pdf"; when the Content-Type
            // yields no extension, the URL's extension is used.
            if (TextUtils.isEmpty(contentTypeExtension)) {
                extension = FileUtils.getFileExtensionFromUrl(downLoadUrl);
            }
            FileCache cache = new FileCache(MRAppUtil.getAppContext(), page.getApp().getAppId(), MRAccountUtil.getUserId());
            tempPath = cache.getTempPath(MRAppUtil.getAppContext(), downLoadUrl, extension);
            // Recorded on the handle so the finally block can delete the file of an aborted
            // download.
            downloadFileHandle.tempFilePath = tempPath;
            FileUtils.create(tempPath);
            outputStream = new FileOutputStream(new File(tempPath));
            inputStream = conn.getInputStream();
            if (total <= 0) {
                // available() only counts bytes readable without blocking, so this fallback total
                // is a rough estimate and may be 0.
                total = inputStream.available();
            }
            if (isGzip && ConfigCenter.enableGZIP()) {
                inputStream = new GZIPInputStream(inputStream);
                // Content-Length counts compressed bytes, so once the body is unzipped the total
                // is marked unknown.
                total = -1;
            }

            //缓冲区
            byte[] buffer = new byte[1024];
            int len;
            long readBytes = 0;
            float lastProgress = 0;
            float progress = 0;
            // abort is checked before each read, so a cancel takes effect once the current
            // blocking read returns.
            while (!downloadFileHandle.abort && (len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                readBytes += len;
                downloadFileHandle.totalBytesWritten = readBytes;
                downloadFileHandle.totalBytesExpectedToWrite = total;
                // With a known total, an event is sent only when the rounded percent rises or the
                // whole body has arrived. For a 1,000,000-byte body, 1024 bytes rounds to 0 and is
                // not sent, and the first event comes at 5120 bytes, when the percent rounds to 1.
                // With an unknown total, every buffer sends an event with progress 0.
                boolean needNotifyChange = true;
                if (total > 0) {
                    progress = Math.round((float)readBytes / total * 100);
                    if (progress > lastProgress || downloadFileHandle.totalBytesWritten == downloadFileHandle.totalBytesExpectedToWrite) {
                        lastProgress = progress;
                    } else {
                        needNotifyChange = false;
                    }
                }
                if (needNotifyChange) {
                    downloadFileHandle.progress = progress;
                    notifyDownloadProgress(downloadTaskId, page, readBytes, total);
                }
            }
            outputStream.flush();

            // A cancelled download answers with an error response. Its
            // file is deleted in finally.
            if (!downloadFileHandle.abort) {

                //下载成功，返回文件路径
                String localId = AOMPFileTinyAppUtils.encodeToLocalId(tempPath);
                // When the Content-Type gave no file type, the type is guessed from the URL's MIME
                // type.
                if (TextUtils.isEmpty(fileType)) {
                    //通过URL来匹配文件类型
                    fileType = AOMPFileTinyAppUtils.getTypeFromMimeType(FileUtils.getMimeType(downLoadUrl));
                }
                String apFilePath = H5ResourceHandlerUtil.localIdToUrl(localId, fileType);
                JSONObject response = new JSONObject();
                response.put("tempFilePath", tempPath);
                response.put("apFilePath", apFilePath);
                // Set before the answer is sent, so the finally block keeps the file.
                downloaded = true;
                callback.sendJSONResponse(response);
                boolean logged = false;
                try {
                    // In this log line, "error" is true when the saved file does not exist.
                    boolean empty = !new File(tempPath).exists();
                    RVLogger.d(TAG, "tempPath:" + tempPath + ";apFilePath:" + apFilePath + ";error:" + empty);
                    logged = true;
                } catch (Exception e) { }
                if (!logged) {
                    RVLogger.d(TAG, "tempPath:" + tempPath + ";apFilePath:" + apFilePath);
                }
            } else {
                sendErrorResponse(callback, "download aborted");
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
            // Any failure, such as a malformed URL or an I/O error, is answered with the
            // exception's text.
            sendErrorResponse(callback, e.toString());
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
            // Removes a partial, aborted or failed file. tempPath is still null when the failure
            // happened before the path was chosen.
            if (!downloaded && !TextUtils.isEmpty(tempPath)) {
                new File(tempPath).delete();
            }
            // The handle is removed whatever the outcome, so operateDownloadTask can no longer
            // find a finished task.
            DownloadFileHandle downloadFileHandle = downloadHandles.remove(downloadTaskId);
            if (downloadFileHandle != null) {
                try {
                    if (downloadFileHandle.abort && !TextUtils.isEmpty(downloadFileHandle.tempFilePath)) {
                        new File(downloadFileHandle.tempFilePath).delete();
                    }
                } catch (Throwable t) {
                    RVLogger.e(TAG, t);
                }
            }
        }
        // Outside the try, after a successful image download, the whole file is read into memory
        // and passed to the page's WebResourceResponseHandlePoint extension; an exception here is
        // not caught by this method.
        if (downloaded && TextUtils.equals(fileType, "image") && !TextUtils.isEmpty(tempPath)) {
            ExtensionPoint.as(WebResourceResponseHandlePoint.class).node(page).create().
                    onHandleResponse(downLoadUrl, false, false, com.mpaas.mriver.jsapi.util.FileUtils.fileToByte(new File(tempPath)), "", new JSONObject());
        }

    }


    /**
     * Sends error code 12. A null callback is ignored, and a null message leaves out errorMessage.
     */
    public static void sendErrorResponse(BridgeCallback callback, String errorMessage) {
        if (callback != null) {
            JSONObject response = new JSONObject();
            response.put("error", 12);
            if (errorMessage != null) {
                response.put("errorMessage", errorMessage);
            }
            callback.sendJSONResponse(response);
        }
    }

    /**
     * Holds the state of one remote download. abort is volatile because cancel writes it from the
     * operateDownloadTask call while the download loop reads it; the byte counts and progress are
     * updated by the download loop.
     */
    public static class DownloadFileHandle {
        public String tempFilePath;
        public volatile boolean abort = false;
        public String downloadTaskId;
        public float progress;
        public long totalBytesWritten;
        public long totalBytesExpectedToWrite;

        /**
         * Cancels this download operation
         */
        public final void cancel() {
            this.abort = true;
        }

    }

}
