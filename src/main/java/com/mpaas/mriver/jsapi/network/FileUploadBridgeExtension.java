/*
 * Uploads a local file to a URL as a multipart POST on behalf of the page, and lets a later bridge
 * call abort that upload. uploadFile checks and resolves the path, registers an
 * UploadFileTaskHandler in the shared uploadTaskHandlers map under the decimal task id, may show a
 * progress dialog, then picks one of two transports. UploadFileHttpConnect runs on the calling
 * network thread with HttpURLConnection and a hand-built body. UploadFile is queued on the URGENT
 * executor and sends a MultipartEntity through H5NetworkManager. Both push "uploadTaskStateChange"
 * progress to the render, answer the callback, then dismiss the dialog and drop the handler;
 * operateUploadTask sets the abort flag and cancels the future that both transports check.
 */
package com.mpaas.mriver.jsapi.network;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.file.AOMPFileTinyAppUtils;
import com.alibaba.ariver.commonability.file.TinyAppFileUtils;
import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.point.network.WebResourceResponseHandlePoint;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.utils.Utils;
import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.alipay.mobile.common.transport.h5.H5HttpUrlRequest;
import com.alipay.mobile.common.transport.h5.H5HttpUrlResponse;
import com.alipay.mobile.common.transport.h5.H5NetworkManager;
import com.alipay.mobile.common.transport.http.multipart.FilePart;
import com.alipay.mobile.common.transport.http.multipart.MultipartEntity;
import com.alipay.mobile.common.transport.http.multipart.Part;
import com.alipay.mobile.common.transport.http.multipart.StringPart;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.base.view.proxy.JSBridgeResponseProxy;
import com.mpaas.mriver.jsapi.util.FileUtils;
import com.mpaas.mriver.jsapi.util.MRCookieUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;

/**
 * Bridge extension whose handler map is written by bridge calls and read and cleared by worker
 * threads, which is why it is a ConcurrentHashMap.
 */
public class FileUploadBridgeExtension extends SimpleBridgeExtension {
    /**
     * Keyed by String.valueOf(uploadTaskId); an entry lives from createTaskHandler until
     * completion or abort, and a second upload with the same id replaces the earlier entry because
     * put overwrites.
     */
    public Map<String, UploadFileTaskHandler> uploadTaskHandlers = new ConcurrentHashMap<String, UploadFileTaskHandler>();

    /**
     * Compares only the suffix and is case-sensitive: "a.jpg" gives true, "a.JPG" gives false, and
     * null or "" gives false.
     */
    public static boolean isImageFileName(String filename){
        if(TextUtils.isEmpty(filename))
            return false;

        return filename.endsWith(".png") || filename.endsWith(".jpg")
                || filename.endsWith(".jpeg") || filename.endsWith(".gif")
                || filename.endsWith(".bmp") || filename.endsWith(".tiff")
                || filename.endsWith(".pcx") || filename.endsWith(".tga")
                || filename.endsWith(".exif") || filename.endsWith(".fpx")
                || filename.endsWith(".svg") || filename.endsWith(".psd")
                || filename.endsWith(".cdr") || filename.endsWith(".pcd")
                || filename.endsWith(".dxf") || filename.endsWith(".ufo")
                || filename.endsWith(".eps") || filename.endsWith(".ai")
                || filename.endsWith(".raw") || filename.endsWith(".webp");
    }

    /**
     * A full path works here because only its ending is compared; UploadFileHttpConnect uses this
     * to decide whether to pass the file bytes on after a successful upload.
     */
    public static boolean isImageFile(String filePath){
        return isImageFileName(filePath);
    }

    /**
     * Registering before the dialog and transport start lets operateUploadTask find the task as
     * soon as uploadFile has accepted it.
     */
    private UploadFileTaskHandler createTaskHandler(String taskId) {
        UploadFileTaskHandler taskHandler = new UploadFileTaskHandler(taskId);
        uploadTaskHandlers.put(taskId, taskHandler);
        return taskHandler;
    }

    /**
     * Aborts the upload task with the given id
     *
     * @param uploadTaskId id of the task
     * @return {@link BridgeResponse#SUCCESS}
     */
    @ActionFilter
    @AutoCallback
    public BridgeResponse operateUploadTask(@BindingParam(value = "uploadTaskId", required = true) int uploadTaskId) {
        // Must match the key built in uploadFile: id 7 looks up "7".
        String taskId = String.valueOf(uploadTaskId);
        UploadFileTaskHandler taskHandler = uploadTaskHandlers.get(taskId);
        // An unknown or already finished id does nothing, yet the caller still receives SUCCESS.
        if (taskHandler != null) {
            // The flag is set before the dialog is touched, so a showProgressDialog runnable that
            // has not run yet sees abort and never shows its dialog.
            taskHandler.abortTask();

            if (taskHandler.progressDialog != null) {
                // Dismissal is posted to the main thread, and failures there are only logged.
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            taskHandler.progressDialog.dismiss();
                        } catch (Throwable t) {
                            RVLogger.e("jsapi:FileUpload", t);
                        }
                    }
                });
            }

            // Removing here makes the worker's later removal in onComplete a no-op.
            uploadTaskHandlers.remove(taskHandler.taskId);
        }
        return BridgeResponse.SUCCESS;
    }


    /**
     * Runs on the NETWORK executor; the HttpURLConnection path calls run() directly, so this call
     * blocks until that upload ends.
     */
    @ThreadType(ExecutorType.NETWORK)
    @ActionFilter
    public void uploadFile(@BindingParam(value = "url", required = true) String uploadUrl,
                           @BindingParam(value = "filePath") String filePath,
                           @BindingParam(value = "name", required = true) String fieldName,
                           @BindingParam(value = "localId") String localId,
                           @BindingParam(value = "type") String type,
                           @BindingParam(value = "uploadTaskId", required = true) int uploadTaskId,
                           @BindingParam(value = "hideLoading") boolean hideLoading,
                           @BindingParam(value = "header") JSONObject header,
                           @BindingParam(value = "formData") JSONObject formData,
                           @BindingCallback BridgeCallback callback,
                           @BindingApiContext ApiContext apiContext,
                           @BindingNode(Page.class) Page page) {
        String taskId = "";
        try {
            // String.valueOf turns the int into its decimal text, so 12 becomes "12", the same key
            // operateUploadTask builds.
            taskId = String.valueOf(uploadTaskId);
        } catch (Throwable t) {
            RVLogger.e("jsapi:FileUpload", t);
        }
        // At least one source is needed; when localId is present it takes priority in
        // resolveLocalPath, and filePath may be empty.
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(localId)) { //if localId exists, filePath could be empty
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // A path that FileUtils.isLocalPath accepts is rejected as invalid before any conversion.
        if(FileUtils.isLocalPath(filePath)){
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        if (!TextUtils.isEmpty(filePath)) {
            // Maps a file id to a local path; this is skipped when only localId was given.
            filePath = AOMPFileTinyAppUtils.getLocalPathFromId(filePath);
        }

        // The converted path is checked for parent-directory segments before anything reads it.
        if (TinyAppFileUtils.containsRelativeParentPath(filePath)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        String localPath = filePath;
        if (!TextUtils.isEmpty(localPath) && localPath.startsWith("file://")) {
            localPath = localPath.replaceAll("file://", "");
        }

        //danger action,we need limit use of getFilesdir
        try {
            // fileRoot is the parent of the app's files directory. A path inside it is refused
            // with error 11 only when config "h5_uploadFile_dataPath" is "no". When only localId
            // was given, localPath is null, contains throws, and the catch lets the request go on.
            if (MRAppUtil.getAppContext().getFilesDir() != null) {
                String fileRoot = MRAppUtil.getAppContext().getFilesDir().getParent();
                if (localPath.contains(fileRoot)) {
                    String datapath = RVProxy.get(RVConfigService.class).getConfig("h5_uploadFile_dataPath",null);
                    if ("no".equalsIgnoreCase(datapath)) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "can not upload " + localPath));
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            RVLogger.e("jsapi:FileUpload", t);
        }

        // localId wins over the path; the result may be null, which the next check turns into
        // INVALID_PARAM.
        String path = resolveLocalPath(localPath, localId);
        if (TextUtils.isEmpty(path)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // The resolved file must pass FileUtils.checkFile; otherwise error 11 is returned and no
        // task handler is created.
        if (!FileUtils.checkFile(path)) {
            callback.sendBridgeResponse(BridgeResponse.newError(11, "文件不存在"));
            return;
        }

        // Created only after every check passes, so rejected requests leave nothing in the map.
        UploadFileTaskHandler taskHandler = createTaskHandler(taskId);

        // The dialog is shown later on the main thread, so the upload may start before it appears.
        showProgressDialog(hideLoading, apiContext.getActivity(), taskHandler);

        String supportHttpConnect = RVProxy.get(RVConfigService.class).getConfig("H5_uploadFile_useHttpConnect",null);
        boolean supportPrivacySsl = false;
        // Privacy SSL needs both the global config "mr_support_privacy_ssl" and the page start
        // param "support_privacy_ssl" to equal "yes", ignoring case; a null page leaves it off.
        if ("yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_support_privacy_ssl", "")) &&page != null) {
            String checkPrivacySSLconfig = BundleUtils.getString(page.getStartParams(), "support_privacy_ssl");
            RVLogger.d("jsapi:FileUpload", "createRequestClientIfNeed checkPrivacySSLconfig: " + checkPrivacySSLconfig);
            if ("yes".equalsIgnoreCase(checkPrivacySSLconfig)) {
                supportPrivacySsl = true;
            }
        }

        // Either switch selects the HttpURLConnection transport. That path never sets
        // taskHandler.future, so abort reaches it only through the flag that writeFileBody checks
        // between chunks.
        if ("yes".equalsIgnoreCase(supportHttpConnect) || supportPrivacySsl) {
            new UploadFileHttpConnect(path, fieldName, uploadUrl, header, formData, type, page,
                    new UploadFileTaskListener(taskHandler, apiContext, callback, uploadTaskHandlers), supportPrivacySsl).run();
        } else {
            // Default path: the work is queued and this method returns at once, while the callback
            // is answered later from the executor thread.
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            executorService.getExecutor(ExecutorType.URGENT).execute(
                    new UploadFile(apiContext, callback, taskHandler, path, fieldName, uploadUrl, header, formData, type, page));
        }
    }

    /**
     * With hideLoading set no dialog exists, progressDialog stays null, and completion skips
     * dismissal.
     */
    private void showProgressDialog(final boolean hideLoading, final Activity activity, final UploadFileTaskHandler taskHandler) {
        if (hideLoading) {
            return;
        }
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Created inside the main-thread runnable. The back key may cancel it, but no
                // cancel listener is attached, so closing it that way leaves the upload running.
                final AUProgressDialog progressDialog = new AUProgressDialog(activity);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setProgressVisiable(true);
                // If the task was aborted before this runnable ran, the dialog is neither shown
                // nor stored.
                if (!taskHandler.abort) {
                    progressDialog.show();
                    taskHandler.progressDialog = progressDialog;
                }
            }
        });
    }

    public static String resolveLocalPath(String filePath, String localId) {
        if (!TextUtils.isEmpty(localId)) {
            return RVProxy.get(RVFileAbilityProxy.class).queryPathByLocalId(localId);
        } else if (!TextUtils.isEmpty(filePath) && filePath.startsWith("https://resource/")) {
            return AOMPFileTinyAppUtils.transferApPathToLocalPath(filePath);
        }
        return filePath;
    }

    /**
     * Passing null key and trust managers to SSLContext.init selects the platform defaults, with a
     * fresh SecureRandom. Any failure is logged and the connection keeps its previous factory and
     * verifier.
     */
    public static void enablePrivacySsl(HttpsURLConnection httpsUrlConnection) {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            httpsUrlConnection.setHostnameVerifier(new TrustAnyHostnameVerifier());
            httpsUrlConnection.setSSLSocketFactory(ssf);
            RVLogger.d("jsapi:FileUpload","set PrivacySSL Success");
        } catch (Throwable e) {
            RVLogger.w("jsapi:FileUpload", "", e);
        }
    }

    /**
     * Per-task state shared by the bridge thread, the upload thread and the main thread; abort,
     * future and progressDialog are volatile for that reason, and the progress counters are
     * written only by UploadFile's progress listener.
     */
    public static class UploadFileTaskHandler {
        public final String taskId;
        public volatile boolean abort = false;
        public volatile Future future;
        public volatile Dialog progressDialog;
        public float progress;
        public float lastProgress;
        public long totalBytesWritten;
        public long totalBytesExpectedToWrite;

        public UploadFileTaskHandler(String taskId) {
            this.taskId = taskId;
        }

        /**
         * The flag is set first so polling code sees it even when there is no future yet: future
         * is null on the HttpURLConnection path and until UploadFile enqueues its request.
         */
        public final void abortTask() {
            abort = true;
            if (future != null) {
                // Passing true interrupts the running task, and a blocked future.get() in
                // UploadFile then throws.
                future.cancel(true);
            }
        }

    }

    /**
     * Receives the running total of bytes written so far, not the size of each write.
     */
    public interface ProgressListener {
        void transferred(long num);
    }


    /**
     * An inner class, so it can only be built from an extension instance; it wraps the output
     * stream so each write reports the running byte count.
     */
    public class ProgressMultipartEntity extends MultipartEntity {

        public ProgressListener progressListener;

        public ProgressMultipartEntity(List<Part> mParts) {
            super(mParts);
        }


        public void setProgressListener(ProgressListener pl) {
            progressListener = pl;
        }

        @Override
        public void writeTo(OutputStream outstream) {
            // The listener must be set before writeTo runs, because CountingOutputStream calls it
            // on every write.
            super.writeTo(new CountingOutputStream(outstream, this.progressListener));
        }
    }

    /**
     * Counts the bytes it passes to the wrapped stream and reports the total after each write.
     */
    public class CountingOutputStream extends FilterOutputStream {

        public final ProgressListener progressListener;
        public long bytesWritten;

        public CountingOutputStream(OutputStream out, ProgressListener pl) {
            super(out);
            progressListener = pl;
            bytesWritten = 0;
        }


        /**
         * Overriding the array form matters because FilterOutputStream's default splits it into
         * single-byte writes; here the whole slice goes out in one call, and progress is reported
         * once.
         */
        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // The write happens before counting, so a failing write throws without advancing
            // bytesWritten.
            out.write(buffer, offset, length);
            bytesWritten += length;
            progressListener.transferred(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            // One byte adds one to the total.
            bytesWritten++;
            progressListener.transferred(bytesWritten);
        }
    }

    /**
     * Adapter that lets UploadFileHttpConnect report progress, result and cleanup; it carries the
     * shared map so it can remove its own task.
     */
    public static class UploadFileTaskListener {
        public final UploadFileTaskHandler taskHandler;
        public final ApiContext apiContext;
        public final BridgeCallback callback;
        public final Map<String, UploadFileTaskHandler> taskHandlers;

        public UploadFileTaskListener(UploadFileTaskHandler taskHandler,
                               ApiContext apiContext,BridgeCallback callback, Map<String, UploadFileTaskHandler> taskHandlers) {
            this.taskHandler = taskHandler;
            this.apiContext = apiContext;
            this.callback = callback;
            this.taskHandlers = taskHandlers;
        }


        /**
         * Checked by the transport between file chunks and again before reading the response.
         */
        public boolean canAbort() {
            return taskHandler.abort;
        }

        /**
         * The payload is sent flat, unlike UploadFile, which nests it under "data"; for example
         * progress 50.0 with 512 of 1024 bytes.
         */
        public void onProgressUpdate(float progress, long totalBytesWritten, long totalBytesExpectedToWrite) {
            JSONObject progressData = new JSONObject();
            progressData.put("uploadTaskId", taskHandler.taskId);
            progressData.put("progress", progress);
            progressData.put("totalBytesWritten", totalBytesWritten);
            progressData.put("totalBytesExpectedToWrite", totalBytesExpectedToWrite);
            MREngineUtils.sendToRender(apiContext.getRender(), "uploadTaskStateChange", progressData, null);
        }

        /**
         * Runs once, from the transport's finally block: it dismisses any dialog on the main
         * thread and drops the task from the map.
         */
        public void onComplete() {
            if (taskHandler.progressDialog != null) {
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            taskHandler.progressDialog.dismiss();
                        } catch (Throwable t) {
                            RVLogger.e("jsapi:FileUpload", t);
                        }
                    }
                });
            }
            taskHandlers.remove(taskHandler.taskId);
        }

        /**
         * An aborted task sends no success. The fileId argument carries the uploaded file's name
         * and is returned as "fileName".
         */
        public void onSuccess(int statusCode, String data, String fileId, JSONObject header) {
            if (!taskHandler.abort) {
                JSONObject response = new JSONObject();
                response.put("statusCode", statusCode);
                response.put("data", data);
                response.put("header", header);
                response.put("success", true);
                response.put("fileName", fileId);
                callback.sendJSONResponse(response);
            }
        }

        /**
         * Used with code 9 when the upload was aborted before the response was read.
         */
        public void onFailure(int code) {
            callback.sendBridgeResponse(BridgeResponse.newError(code, ""));
        }

        /**
         * Reports error 12 with the throwable's text.
         */
        public void onFailure(Throwable t){
            sendErrorResponse(callback, t.toString());
        }

        /**
         * Builds {"error":12,"errorMessage":...}, leaving out the message when it is null and
         * doing nothing when there is no callback.
         */
        public static void sendErrorResponse(BridgeCallback callback, String error) {
            if(callback != null){
                JSONObject jo = new JSONObject();
                jo.put("error", 12);
                if(error != null){
                    jo.put("errorMessage", error);
                }
                callback.sendJSONResponse(jo);
            }
        }
    }


    /**
     * Writes the multipart body by hand: text parts and the file-part preamble in one header
     * block, then the raw file, then a closing footer. Content-Length is computed from these three
     * sizes before connecting.
     */
    public class UploadFileHttpConnect implements Runnable {
        public String filePath;
        public String fieldName;
        public String targetUrl;
        public JSONObject headerData;
        public JSONObject formData;
        public String mediaType;
        public Page page;
        public UploadFileTaskListener listener;
        public boolean supportPrivacySsl = false;

        public UploadFileHttpConnect(String filePath, String fieldName, String targetUrl,
                           JSONObject headerData, JSONObject formData, String mediaType,Page page, UploadFileTaskListener mListener) {
            // This form leaves supportPrivacySsl false.
            this(filePath, fieldName, targetUrl, headerData, formData, mediaType, page, mListener, false);
        }

        public UploadFileHttpConnect(String filePath, String fieldName, String targetUrl,
                           JSONObject headerData, JSONObject formData, String mediaType,Page page, UploadFileTaskListener mListener, boolean supportPrivacySsl) {
            this.filePath = filePath;
            this.fieldName = fieldName;
            this.targetUrl = targetUrl;
            this.headerData = headerData;
            this.formData = formData;
            this.mediaType = mediaType;
            this.page = page;
            this.listener = mListener;
            this.supportPrivacySsl = supportPrivacySsl;
        }


        @Override
        public void run() {
            HttpURLConnection conn = null;

            try {
                File file = new File(filePath);
                RVLogger.d("jsapi:FileUpload", "file " + file.getAbsolutePath());

                // Only the last path segment is sent as the part's filename, for example "a.jpg"
                // for "/data/x/a.jpg".
                String fileName = file.getName();
                StringBuilder headerBuilder = new StringBuilder();

                // Each non-null formData value becomes a text part, placed before the file part in
                // key-set order; null values are skipped.
                if (formData != null && !formData.isEmpty()) {
                    String key;
                    String value;
                    Iterator<String> keyIterator = formData.keySet().iterator();

                    while(keyIterator.hasNext()) {
                        key = keyIterator.next();
                        if (formData.get(key) != null) {
                            value = formData.get(key).toString();
                            // Each delimiter is "--" followed by the boundary declared in
                            // Content-Type, which is why it has two more dashes than that header
                            // value.
                            headerBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n");
                            headerBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                            headerBuilder.append("\r\n");
                            headerBuilder.append(value + "\r\n");
                        }
                    }
                }

                headerBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n");
                headerBuilder.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n");
                // Only type "video" gives the file part a Content-Type; every other type sends
                // none.
                if (TextUtils.equals(mediaType, "video")) {
                    headerBuilder.append("Content-Type: video/mp4;\r\n");
                }

                headerBuilder.append("\r\n");
                String headerString = headerBuilder.toString();
                // Header and footer are encoded once and those same arrays are written later, so
                // the byte counts used for Content-Length match what is sent.
                byte[] headerParams = headerString.getBytes(Charset.defaultCharset());
                byte[] footerParams = "\r\n------WebKitFormBoundaryT1HoybnYeFOGFlBR--\r\n".getBytes(Charset.defaultCharset());
                // Example: a 1000-byte file, a 150-byte header and the 46-byte footer (2 + 40 + 2
                // + 2 bytes in an ASCII-compatible charset) give 1196.
                long contentLength = file.length() + (long)headerParams.length + (long)footerParams.length;
                URL url = new URL(targetUrl);
                conn = (HttpURLConnection)url.openConnection();
                // Only HTTPS connections go through the privacy SSL check.
                if (conn instanceof HttpsURLConnection) {
                    checkSslPrivacy(conn, page);
                }

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=----WebKitFormBoundaryT1HoybnYeFOGFlBR");
                // The declared length must equal the bytes writeFileBody sends: header, whole
                // file, then footer.
                conn.setRequestProperty("Content-Length", String.valueOf(contentLength));
                // Caller headers are set after Content-Type and Content-Length, so a caller header
                // with the same name replaces them; the fixed headers set inside then replace any
                // caller value with their names.
                this.applyRequestHeaders(conn);
                // Only a 60-second connect timeout is set; no read timeout is set.
                conn.setConnectTimeout(60000);
                conn.setDoOutput(true);
                // Cookies stored for the target URL are sent with the request, and
                // collectResponseHeaders stores any returned ones.
                String cookieString = MRCookieUtil.getCookie(targetUrl);
                if (!TextUtils.isEmpty(cookieString)) {
                    conn.setRequestProperty("Cookie", cookieString);
                    RVLogger.d("jsapi:FileUpload", "in UploadFileHttpConnect, add cookie for conn");
                }

                // The whole body is written before any response call; getResponseCode then waits
                // for the server's reply.
                this.writeFileBody(conn, file, headerParams, footerParams);
                // An abort during or after the body write skips the response and reports code 9.
                if (!this.listener.canAbort()) {
                    int responseCode = conn.getResponseCode();
                    String responseMessage = conn.getResponseMessage();
                    RVLogger.d("jsapi:FileUpload", responseCode + " " + responseMessage);
                    String responseData = "";
                    // For an error status, getInputStream throws, so the catch below reports error
                    // 12 instead of success.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String line;
                    // readLine drops line breaks, so a body "a\nb" is returned as "ab".
                    while((line = rd.readLine()) != null) {
                        responseData = responseData + line;
                    }

                    // Collecting the headers also saves any set-cookie value for the target URL.
                    JSONObject headerData = this.collectResponseHeaders(conn);
                    this.listener.onSuccess(conn.getResponseCode(), responseData, fileName, headerData);
                    // For an image file name in a tiny app, the file bytes are handed to
                    // WebResourceResponseHandlePoint under the upload URL.
                    if (FileUploadBridgeExtension.isImageFile(this.filePath) && this.page.getApp().isTinyApp()) {
                        ExtensionPoint.as(WebResourceResponseHandlePoint.class).node(this.page).create().onHandleResponse(this.targetUrl, false, false, FileUtils.fileToByte(file), "", null);
                    }
                } else {
                    this.listener.onFailure(9);
                }
            } catch (Throwable t) {
                // Any failure, including a bad URL or an unreadable file, is logged and reported
                // as error 12 with the exception text.
                RVLogger.e("jsapi:FileUpload", "exception detail", t);
                this.listener.onFailure(t);
            } finally {
                // Cleanup runs on every outcome, so onComplete dismisses the dialog and removes
                // the task exactly once per run.
                if (conn != null) {
                    conn.disconnect();
                }

                this.listener.onComplete();
            }

        }

        /**
         * Each caller header value is sent as its toString() text.
         */
        private void applyRequestHeaders(HttpURLConnection conn) {
            if (headerData != null && !headerData.isEmpty()) {
                String key;
                Iterator<String> keyIterator = headerData.keySet().iterator();

                while(keyIterator.hasNext()) {
                    key = keyIterator.next();
                    conn.setRequestProperty(key, headerData.get(key).toString());
                }
            }

            // Set last, so these three always carry these values, whatever the caller passed; the
            // user agent is sent empty.
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "");
        }

        /**
         * Streams the body in 1 KB chunks and reports progress as a whole-number percentage, only
         * when it rises or at the last byte.
         */
        private void writeFileBody(HttpURLConnection conn, File file, byte[] header, byte[] footer) throws IOException {
            int progress = 0;
            OutputStream out = conn.getOutputStream();
            FileInputStream reader = new FileInputStream(file);
            try {
                out.write(header);
                long totalFileSize = file.length();
                byte[] buffer = new byte[1024];
                long totalBytesRead = 0;

                int bytesAvailable;
                // Abort is checked before each read. Aborting stops the file copy without an
                // exception, and the footer is still written.
                while(!this.listener.canAbort() && (bytesAvailable = reader.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesAvailable);
                    totalBytesRead += (long)bytesAvailable;
                    // When the file length is 0, the percentage stays 0 and every chunk read is
                    // reported.
                    if (totalFileSize <= 0L) {
                        this.listener.onProgressUpdate((float)progress, totalBytesRead, totalFileSize);
                    } else {
                        // Example: 1536 of 4096 bytes gives 37.5, which rounds to 38.
                        int currentProgress = Math.round((float)totalBytesRead / (float)totalFileSize * 100.0F);
                        // The final chunk is always reported, so listeners see completion even if
                        // the rounded value did not rise.
                        if (currentProgress > progress || totalBytesRead == totalFileSize) {
                            progress = currentProgress;
                            this.listener.onProgressUpdate((float)currentProgress, totalBytesRead, totalFileSize);
                        }
                    }
                }

                // Closing the output stream finishes the request body before the caller reads the
                // response.
                out.write(footer);
                out.flush();
                out.close();
            } finally {
                reader.close();
            }
        }

        /**
         * Flattens the response headers into a JSON object. HttpURLConnection lists the status
         * line under a null key, which is skipped here.
         */
        private JSONObject collectResponseHeaders(HttpURLConnection conn) {
            Map<String, List<String>> headerFields = conn.getHeaderFields();
            JSONObject headerData = new JSONObject();
            if (headerFields != null && !headerFields.isEmpty()) {
                Iterator<Map.Entry<String, List<String>>> it = headerFields.entrySet().iterator();

                while(it.hasNext()) {
                    Map.Entry<String, List<String>> e = it.next();
                    if (e.getKey() != null) {
                        String key = e.getKey();
                        List<String> value = e.getValue();
                        RVLogger.d("jsapi:FileUpload", "Key : " + key + " ,Value : " + e.getValue());
                        String v = "";

                        // Multiple values are joined with ", ", so ["a=1", "b=2"] becomes "a=1,
                        // b=2".
                        for (String item : value) {
                            if (TextUtils.isEmpty(v)) {
                                v = item;
                            } else {
                                v = v + ", " + item;
                            }
                        }

                        headerData.put(e.getKey(), v);
                        // The joined set-cookie value is stored under the request URL so later
                        // uploads to it send it back.
                        if (e.getKey().equalsIgnoreCase("set-cookie")) {
                            MRCookieUtil.setCookie(targetUrl, v);
                            RVLogger.d("jsapi:FileUpload", "in UploadFileHttpConnect, insert cookie for " + targetUrl);
                        }
                    }
                }
            }

            return headerData;
        }
    }

    /**
     * Uploads through H5NetworkManager. The upload future is stored in the task handler so
     * operateUploadTask can cancel it, and responded makes sure the callback gets only one answer.
     */
    public class UploadFile implements Runnable {
        public String filePath;
        public String fieldName;
        public String url;
        public JSONObject header;
        public JSONObject formData;
        public String contentType;
        public Page page;
        public UploadFileTaskHandler taskHandler;
        public BridgeCallback callback;
        public ApiContext apiContext;
        /**
         * Set before any response is sent; the catch and finally blocks check it to send at most
         * one failure.
         */
        public boolean responded = false;

        public UploadFile(ApiContext context, BridgeCallback callback, UploadFileTaskHandler taskHandler,
                           String filePath, String fieldName, String url, JSONObject header,
                           JSONObject formData, String type, Page page) {
            this.apiContext = context;
            this.callback = callback;
            this.taskHandler = taskHandler;
            this.filePath = filePath;
            this.fieldName = fieldName;
            this.url = url;
            this.header = header;
            this.formData = formData;
            this.contentType = type;
            this.page = page;
        }


        @Override
        public void run() {
            try {
                File file = new File(filePath);
                RVLogger.d("jsapi:FileUpload", "file " + file.getAbsolutePath());

                List<Part> parts = new ArrayList<>(); //define the params
                if (null != formData && !formData.isEmpty()) {
                    for (String key : formData.keySet()) {
                        try {
                            // A null formData value becomes an empty text part, whereas the
                            // HttpURLConnection path skips it.
                            String value = formData.get(key) != null ? formData.get(key).toString() : "";
                            parts.add(new StringPart(key, value));
                        } catch (Throwable t) {
                            RVLogger.e("jsapi:FileUpload", t);
                        }
                    }
                }
                String type = null;
                // Unless config "h5_uploadFile_type" is "no", a caller Content-Type is moved out
                // of the request headers and used as the file part's type. The lowercase key is
                // checked second, so it wins when both are present. The caller's header object
                // itself is changed.
                if (header != null && !"no".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("h5_uploadFile_type", null))) {
                    if (header.containsKey("Content-Type")) {
                        type = header.getString("Content-Type");
                        RVLogger.d("jsapi:FileUpload", "type " + type);
                        header.remove("Content-Type");
                    }

                    if (header.containsKey("content-type")) {
                        type = header.getString("content-type");
                        RVLogger.d("jsapi:FileUpload", "type " + type);
                        header.remove("content-type");
                    }
                }
                if (!TextUtils.isEmpty(type)) {
                    parts.add(new FilePart(fieldName, file, type));
                } else {
                    // With no type, the file part gets an empty content type.
                    parts.add(new FilePart(fieldName, file, ""));
                }
                ProgressMultipartEntity multipartEntity = new ProgressMultipartEntity(parts);//entity
                // The total is taken before sending and is used by the listener both as the end
                // point and as the percentage base.
                taskHandler.totalBytesExpectedToWrite = multipartEntity.getContentLength();

                // Both objects are reused across progress calls, with the progress fields nested
                // under "data" in the sent event.
                final JSONObject progressData = new JSONObject();
                final JSONObject jo = new JSONObject();
                multipartEntity.setProgressListener(new ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        // Once the written count equals the total, later calls are ignored. When
                        // the total is 0 this holds from the start, so no progress event is ever
                        // sent.
                        if (taskHandler.totalBytesWritten == taskHandler.totalBytesExpectedToWrite){
                            return;
                        }
                        taskHandler.totalBytesWritten = num;
                        // A total of 0 or less skips the percentage logic, and every call sends an
                        // event with the last stored progress.
                        if (taskHandler.totalBytesExpectedToWrite > 0){
                            // Example: 250 of 1000 bytes gives 25.
                            taskHandler.progress = Math.round(taskHandler.totalBytesWritten/(taskHandler.totalBytesExpectedToWrite*1.0f)*100);
                            // Events are sent only when the rounded percentage rises or the last
                            // byte is written; repeated values return early.
                            if (taskHandler.progress > taskHandler.lastProgress || taskHandler.totalBytesWritten == taskHandler.totalBytesExpectedToWrite) {
                                taskHandler.lastProgress = taskHandler.progress;
                            } else {
                                return;
                            }
                        }
                        progressData.put("uploadTaskId", taskHandler.taskId);
                        progressData.put("progress", taskHandler.progress);
                        progressData.put("totalBytesWritten", taskHandler.totalBytesWritten);
                        progressData.put("totalBytesExpectedToWrite", taskHandler.totalBytesExpectedToWrite);
                        jo.put("data", progressData);
                        // Progress goes to the page's render, unlike the HttpURLConnection path,
                        // which uses the ApiContext's render.
                        MREngineUtils.sendToRender(page.getRender(), "uploadTaskStateChange", jo, null);
                    }
                });

                H5HttpUrlRequest h5HttpUrlRequest = new H5HttpUrlRequest(url, multipartEntity,null,null);
                h5HttpUrlRequest.setRequestMethod("POST");
                h5HttpUrlRequest.setTimeout(60000L);
                h5HttpUrlRequest.setAsyncMonitorLog(true);
                String appId = "";
                String appVersion = "";
                if (page != null && page.getApp() != null) {
                    appId = page.getApp().getAppId();
                    appVersion = page.getApp().getAppVersion();
                }
                // The tag is "appId|appVersion"; with no page or app it is just "|".
                h5HttpUrlRequest.setBizLog(appId + "|" + appVersion);
                h5HttpUrlRequest.setTransportCallback(new H5HttpCallback(url));

                // Sent after any Content-Type has been moved into the file part above.
                if (header != null && !header.isEmpty()) {
                    for (String key : header.keySet()) {
                        h5HttpUrlRequest.addHeader(key, header.get(key).toString());
                    }
                }

                h5HttpUrlRequest.addHeader("accept", "*/*");
                h5HttpUrlRequest.addHeader("connection", "Keep-Alive");
                // The user agent and bizId tag are added only when the page has a render, and the
                // tag also needs a non-empty app id.
                if (page != null && page.getRender() != null) {
                    String ua = page.getRender().getUserAgent();
                    h5HttpUrlRequest.addHeader("user-agent", ua);
                    if (!TextUtils.isEmpty(appId)) {
                        h5HttpUrlRequest.addTags("bizId", appId);
                    }
                }
                // Cookies stored for the URL are sent, and set-cookie response headers are stored
                // below.
                String cookieStr = MRCookieUtil.getCookie(url);
                if (!TextUtils.isEmpty(cookieStr)) {
                    h5HttpUrlRequest.addHeader("Cookie", cookieStr);
                    RVLogger.d("jsapi:FileUpload", "add cookie for h5HttpUrlRequest");
                }
                H5NetworkManager h5HttpLoader = new H5NetworkManager(Utils.getContext());
                Future<H5HttpUrlResponse> future = h5HttpLoader.enqueue(h5HttpUrlRequest);
                // Storing the future here lets abortTask cancel it, which makes the get below
                // throw CancellationException.
                taskHandler.future = future;
                if (future != null) {
                    // Blocks this executor thread until the response arrives or the future is
                    // cancelled.
                    H5HttpUrlResponse h5HttpUrlResponse = future.get();
                    // A null response or header sends nothing here, so the finally block answers
                    // with error 9.
                    if (h5HttpUrlResponse != null && h5HttpUrlResponse.getHeader() != null){
                        // upload file
                        HashMap<String, String> tagBizMap = new HashMap<>();
                        tagBizMap.put("url", url);
                        tagBizMap.put("path", filePath);
                        HashMap<String, String> resultCodeMap = new HashMap<>();
                        resultCodeMap.put("code",h5HttpUrlResponse.getCode() + "");
                        // The response code is reported to JSBridgeResponseProxy before the body
                        // is read.
                        RVProxy.get(JSBridgeResponseProxy.class).postHandle("uploadFile", tagBizMap, page, resultCodeMap);

                        if (h5HttpUrlResponse.getInputStream() != null) {
                            JSONObject headerData = new JSONObject();
                            boolean isGzipResp = false;
                            // Each header keeps one value in headerData, so with two Set-Cookie
                            // headers only the last remains there, though setCookie runs for both.
                            Header[] headers = h5HttpUrlResponse.getHeader().getAllHeaders();
                            if (headers != null && headers.length > 0) {
                                for (Header header : headers) {
                                    String key = header.getName();
                                    if (key != null) {
                                        String val = header.getValue();
                                        headerData.put(key, val);
                                        // The body is decompressed only when the header says gzip,
                                        // ignoring case.
                                        if ("Content-Encoding".equalsIgnoreCase(key) && "gzip".equalsIgnoreCase(val)) {
                                            isGzipResp = true;
                                        }
                                        if (key.equalsIgnoreCase("set-cookie")) {
                                            MRCookieUtil.setCookie(url, val);
                                            RVLogger.d("jsapi:FileUpload", "insert cookie for " + url);
                                        }
                                    }
                                }
                            }
                            InputStream in = h5HttpUrlResponse.getInputStream();
                            byte[] buffer = new byte[1024];
                            int len;
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            try {
                                if (isGzipResp) {
                                    in = new GZIPInputStream(in);
                                }
                                while ((len = in.read(buffer)) != -1) {
                                    bos.write(buffer, 0, len);
                                }
                            } finally {
                                // Closes the GZIP wrapper when one is used, which also closes the
                                // raw stream.
                                in.close();
                            }
                            byte[] data = bos.toByteArray();
                            // An aborted task sends no success, which leaves responded false so
                            // the finally block reports error 9.
                            if (data != null && !taskHandler.abort) {
                                // Decoded with the platform default charset.
                                String result = new String(data);
                                JSONObject response = new JSONObject();
                                response.put("statusCode", h5HttpUrlResponse.getCode());
                                response.put("data", result);
                                response.put("header", headerData);
                                response.put("success", true);
                                if (callback != null) {
                                    responded = true;
                                    callback.sendJSONResponse(response);
                                }
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                // Interruption and cancellation can come from abortTask. All three catch blocks
                // answer error 12 with the exception text unless a response was already sent.
                if(!responded){
                    responded = true;
                    onFailure(e);
                }
            } catch (CancellationException e) {
                if(!responded){
                    responded = true;
                    onFailure(e);
                }
            } catch (Throwable e) {
                if(!responded){
                    responded = true;
                    onFailure(e);
                }
            }finally {
                // Fallback for every path that ended with no answer, such as an abort, a null
                // future or an empty response; it sends error 9.
                if(!responded) {
                    responded = true;
                    onFailure(9);
                }
                // Runs on every outcome, after the single response.
                onComplete();
            }
        }

        /**
         * Same cleanup as UploadFileTaskListener.onComplete, but it removes the task from the
         * enclosing extension's map directly.
         */
        public void onComplete() {
            if (taskHandler.progressDialog != null) {
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            taskHandler.progressDialog.dismiss();
                        } catch (Throwable t) {
                            RVLogger.e("jsapi:FileUpload", t);
                        }
                    }
                });
            }
            uploadTaskHandlers.remove(taskHandler.taskId);
        }
        public void onFailure(Throwable t) {
            sendErrorResponse(callback, t.toString());
        }

        public void onFailure(int code) {
            callback.sendBridgeResponse(BridgeResponse.newError(code, ""));
        }

        /**
         * Builds the same error-12 JSON as UploadFileTaskListener.sendErrorResponse.
         */
        public static void sendErrorResponse(BridgeCallback callback, String error) {
            if(callback != null){
                JSONObject jo = new JSONObject();
                jo.put("error", 12);
                if(error != null){
                    jo.put("errorMessage", error);
                }
                callback.sendJSONResponse(jo);
            }
        }


    }

    public static class MyX509TrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }

    /**
     * Logs the host name and returns whatever the platform default hostname verifier decides.
     */
    public static class TrustAnyHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            RVLogger.d("jsapi:FileUpload", "trust verify: " + s);
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    /**
     * Reads both privacy SSL switches again for each connection; the cast needs an HTTPS
     * connection, which run() checks before calling.
     */
    public static void checkSslPrivacy(HttpURLConnection conn, Page page) {
        boolean supportPrivacySsl = "yes".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("mr_support_privacy_ssl", ""));
        if (supportPrivacySsl && page != null) {
            RVLogger.d("jsapi:FileUpload", "supportPrivacySSL");
            String checkPrivacySSLconfig = BundleUtils.getString(page.getStartParams(), "support_privacy_ssl");
            RVLogger.d("jsapi:FileUpload", "createRequestClientIfNeed checkPrivacySSLconfig: " + checkPrivacySSLconfig);
            if ("yes".equalsIgnoreCase(checkPrivacySSLconfig)) {
                enablePrivacySsl((HttpsURLConnection) conn);
            }
        }
    }
}
