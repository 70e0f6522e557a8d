/*
 * Packs local log files into a zip, uploads it as a multipart POST through OkHttp, then renames
 * sent files with an "uploaded" prefix; cleanOldFiles separately deletes files past the retention
 * period. scheduleUpload posts UploadTask once the configured interval since the last upload,
 * persisted through DeviceUtils2, has passed; startUpload packs at once as a forced run. Both
 * paths run packLogs, compressAndUpload, uploadFile and handleResponse in turn, and the shared
 * uploading flag keeps a second run out until a final step clears it. Only forced runs report
 * result codes to GeekSdkCore.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geek.core.engine.scan.wifi.WifiScanManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public  class LogUploader {
    /**
     * volatile so the double-checked locking in getInstance sees a fully built object; release
     * sets it to null, so the next getInstance creates a fresh instance with default fields.
     */
    public static volatile LogUploader instance = null;
    /**
     * Held while the log directory is scanned, buffers are written and the directory is
     * compressed, and also by cleanOldFiles, so deletion cannot run during an archive build.
     */
    public final Object lock = new Object();
    /**
     * Date string of the last finished cleanup; while it equals the current date, cleanOldFiles
     * returns early.
     */
    public String lastCleanDate = null;
    /**
     * When true, packLogs first logs the SSID cache as JSON and calls CacheUtils.copyCacheFiles
     * before building the zip.
     */
    public boolean includeSsid = false;
    public boolean enabled = true;

    /**
     * Set when a run starts and cleared by whichever step ends it; scheduleUpload, startUpload and
     * cleanOldFiles all check it first.
     */
    public boolean uploading = false;
    public Runnable uploadTask = null;
    /**
     * Milliseconds since the epoch; 0 means the stored value has not been loaded yet.
     */
    public long lastUploadTime = 0;

    /**
     * Picks DeviceUtils2.getCurrentDate for the zip name instead of the local formatter, and when
     * true handleResponse also skips renaming files to the uploaded prefix.
     */
    public boolean useDeviceTime = false;

    public static class UploadTask implements Runnable {
        @Override
        public void run() {
            try {
                LogUploader uploader = LogUploader.getInstance();
                if (uploader != null) {
                    boolean exist = false;
                    WifiScanManager wifi = WifiScanManager.getInstance();
                    // Scheduled runs go ahead only on connected Wi-Fi, unless
                    // ConfigStore.forceScan is 1.
                    if (wifi != null && (wifi.isWifiConnected() || (ConfigStore.forceScan == 1))) {
                        exist = uploader.hasUnuploadedFiles();
                        boolean existLog = uploader.hasLogSource();
                        if (exist || existLog) {
                            // With something to send, the run still needs
                            // NetworkProbe.checkConnectivity to return true.
                            if (NetworkProbe.checkConnectivity()) {
                                exist = true;
                            } else {
                                exist = false;
                            }
                        } else {
                            exist = false;
                        }
                    } else {
                        exist = false;
                    }

                    if (exist) {
                        // Runs as a non-forced upload, so none of its outcomes are reported
                        // through reportResult.
                        uploader.packLogs(false);
                    } else {
                        // scheduleUpload set uploading before posting this task, so any path that
                        // does not pack must clear it here or later scheduled uploads would never
                        // start.
                        uploader.setUploading(false);
                    }
                }
            } catch (Throwable e) {
                ErrorLogger.logException(e, e);
            }
        }
    }

    /**
     * Synchronized on the class, as the creation block in getInstance is; it drops the task and
     * cleanup date along with the instance.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.uploadTask = null;
            instance.lastCleanDate = null;
            instance = null;
        }
    }

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    public final boolean hasLogSource() {
        // Either in-memory buffer, the logger's or ToastUtil's, being non-empty counts as
        // something to upload.
        String logContent = GeekLogger.getLogContent();
        String wifiCacheContent = ToastUtil.getBufferContent();
        if (logContent != null && logContent.length() > 0) {
            return true;
        }
        if (wifiCacheContent != null && wifiCacheContent.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * A file counts as unsent unless its name starts with "uploaded"; while ConfigStore.cacheFlag
     * is nonzero any file counts. Example: with uploaded_a.zip and b.log present it returns true
     * because of b.log; with only uploaded_a.zip and cacheFlag 0 it returns false. A missing or
     * empty directory gives false.
     */
    public final boolean hasUnuploadedFiles() {
        synchronized (this.lock) {
            File logDir = DeviceUtils2.getDirectory(LogKeys.LOG_DIR);
            if (logDir != null && logDir.exists()) {
                File[] logs = logDir.listFiles();
                if (logs != null) {
                    for (File log : logs) {
                        if (log != null) {
                            String tempName = log.getName();
                            if (TextUtils.isEmpty(tempName) || !tempName.startsWith("uploaded")
                                    || ConfigStore.cacheFlag != 0) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public synchronized void scheduleUpload() {
        // Scheduling is skipped when the SDK's cellEnabled flag is off, when the current state is
        // the disabled state, or while a run is active.
        if (!GeekSdkCore.getInstance().cellEnabled) {
            return;
        }
        if (LogKeys.CURRENT_STATE.equals(LogKeys.DISABLED_STATE)) {
            return;
        }

        if (uploading) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first call loads the stored time; if none is stored it saves the current time, so
        // the first upload waits a full interval instead of firing at once.
        if (lastUploadTime == 0) {
            lastUploadTime = DeviceUtils2.loadLong(GeekSdkCore.getInstance().context,
                    "sd36455136491839464711463840341146381832533619404436103656", 0L);
            if (lastUploadTime == 0) {
                lastUploadTime = now;
                DeviceUtils2.saveLong(GeekSdkCore.getInstance().context,
                        "sd36455136491839464711463840341146381832533619404436103656", now);
            }
        }
        // Example: with an interval of 3600000 ms and a last upload at 10:00, a call at 10:30
        // gives 1800000 and does nothing, while a call at 11:00 gives 3600000 and starts a run.
        long interval = now - lastUploadTime;
        if (interval >= ConfigStore.uploadIntervalMs && !uploading) {
            uploading = true;
            // The time is saved when a run starts, not when it succeeds, so a failed run still
            // waits a full interval before the next scheduled attempt.
            lastUploadTime = System.currentTimeMillis();
            DeviceUtils2.saveLong(GeekSdkCore.getInstance().context,
                    "sd36455136491839464711463840341146381832533619404436103656", lastUploadTime);
            // One UploadTask instance is created and reused for every scheduled run.
            if (uploadTask == null) {
                uploadTask = new UploadTask();
            }
            HandlerThreadPool.getInstance().getHandler3().post(uploadTask);
        }
    }

    /**
     * Packs on the calling thread as a forced run while holding this object's monitor, so a
     * concurrent scheduleUpload blocks until compression finishes; if a run is already active it
     * reports 100002 instead.
     */
    public synchronized void startUpload() {
        if (!uploading) {
            uploading = true;
            packLogs(true);
        } else {
            reportResult(true, 100002);
        }
    }


    /**
     * The zip name joins date, model, manufacturer, app version, OS version, network type and a
     * stored integer (0 when unset) with underscores, then turns spaces into underscores; a model
     * "A B" becomes "A_B" in the name.
     */
    public final void packLogs(boolean force) {
        try {
            String date;
            if (useDeviceTime) {
                date = DeviceUtils2.getCurrentDate();
            } else {
                date = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
            }
            String model = DeviceUtils2.getDeviceModel();
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer becomes an empty segment, so the name gets "__" rather than the
            // text "null".
            if (manufacturer == null) {
                manufacturer = "";
            }
            if (includeSsid) {
                String jsonStr = SsidCacheManager.getInstance().toJson();
                ToastUtil.logFormatResource(R.string.geek_sdk_log_ssid_memory_data, jsonStr);
                CacheUtils.copyCacheFiles();
            }
            String zipFileName = (date + "_" + model + "_" + manufacturer + "_"
                    + DeviceUtils2.getAppVersion() + "_" + DeviceUtils2.getOsVersion() + "_"
                    + DeviceUtils2.getNetworkType() + "_"
                    + DeviceUtils2.loadInt(GeekSdkCore.getInstance().context, "sd34405156835", 0)
                    + ".zip").replace(" ", "_");
            File file = DeviceUtils2.getDirectory(LogKeys.LOG_DIR);
            String inputPath = null;
            if (file != null) {
                inputPath = file.getAbsolutePath();
            }

            File outfile = DeviceUtils2.getDirectory(LogKeys.LOG_DIR_BACKUP);
            String outputPath = null;
            if (outfile != null) {
                // The zip is written under LOG_DIR_BACKUP, while the input for compression is the
                // whole LOG_DIR directory.
                outputPath = outfile.getAbsolutePath() + File.separator + zipFileName;
            }
            if (!TextUtils.isEmpty(inputPath) && !TextUtils.isEmpty(outputPath)) {
                compressAndUpload(inputPath, outputPath, force);
            } else {
                // A missing directory ends the run by clearing uploading, without reporting any
                // code even when forced.
                uploading = false;
            }
        } catch (Throwable e) {
            uploading = false;
            // Exceptions here report 100001, as the other exception handlers in this class do.
            reportResult(force, 100001);
            ErrorReporter.getInstance().report(e);
        }
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public final void compressAndUpload(String inputPath, String outputPath, final boolean force) {
        // Buffer contents are read before taking the lock and written to their files inside it,
        // then the sources are checked again before compressing.
        String content = GeekLogger.getLogContent();
        String wifiCacheContent = ToastUtil.getBufferContent();
        try {
            boolean unuploadedExist = false;
            synchronized (lock) {
                if (content != null && content.length() > 0) {
                    DeviceUtils2.writeToFile(content, LogKeys.LOG_CONTENT_FILE);
                }
                if (wifiCacheContent != null && wifiCacheContent.length() > 0) {
                    DeviceUtils2.writeToFile(wifiCacheContent, LogKeys.TOAST_CONTENT_FILE);
                }
                unuploadedExist = hasUnuploadedFiles();
                // hasLogSource re-reads the buffers, which are not cleared until after this block,
                // so this reports 100003 only when both buffers are empty and no unsent file
                // exists.
                if (!hasLogSource() && !unuploadedExist) {
                    reportResult(force, 100003);
                    uploading = false;
                    return;
                }
                // Compression runs under the lock so cleanOldFiles cannot delete files while the
                // archive is being built.
                DeviceUtils2.compressDir(inputPath, outputPath);
            }
            // Outside the lock, because uploadFile only enqueues the request and returns.
            uploadFile(outputPath, force);
        } catch (Throwable e) {
            uploading = false;
            reportResult(force, 100001);
            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
        }
        // Both buffers are cleared whether the request was enqueued or an exception was caught;
        // their content was written to files at the start of the locked block.
        GeekLogger.clearBuffer();
        ToastUtil.clearBuffer();
    }

    public final void uploadFile(String zipPath, final boolean force) {
        try {
            // The form file name is the part after the last "/", which for paths from packLogs is
            // the zip file name.
            String tempName = zipPath.substring(zipPath.lastIndexOf("/") + 1);
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("f1", tempName,
                    RequestBody.create(MediaType.parse(LogKeys.UPLOAD_MEDIA_TYPE), new File(zipPath))).build();
            String url = ReportManager.getInstance().getDebugUrl();
            String reqUrl = url;
            if (force) {
                // Forced runs post to the same URL with every "8888" replaced by "9999"; a URL
                // without "8888" is used unchanged.
                reqUrl = url.replace("8888", "9999");
            }
            Request request = new Request.Builder().url(reqUrl).addHeader(LogKeys.UPLOAD_HEADER_NAME, LogKeys.UPLOAD_HEADER_VALUE)
                    .post(requestBody).build();
            CacheUtils.getHttpClientBuilder().connectTimeout(10L, TimeUnit.SECONDS);

            Call call = CacheUtils.getHttpClient().newCall(request);
            // The callbacks run on an OkHttp worker thread after this method has returned, so
            // uploading is cleared there.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    uploading = false;
                    // A transport failure reports 2, the same code as a non-zero result code from
                    // the server.
                    reportResult(force, 2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    handleResponse(response, force);
                    // uploading is cleared only after handleResponse has renamed the files, so a
                    // new run cannot treat them as unsent during the rename.
                    uploading = false;

                }
            });
        } catch (Throwable e) {
            uploading = false;
            reportResult(force, 100001);
            ErrorReporter.getInstance().report(e);
        }
    }

    public final void handleResponse(Response response, boolean force) {
        try {
            // Only HTTP 200 is read; any other status or a null response reports 100001.
            if (response != null && response.code() == 200) {
                String data = null;
                try {
                    data = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().report(e);
                }
                if (data == null) {
                    reportResult(force, 100001);
                } else {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing key yields -1, which like any non-zero code reports 2; a body that
                    // is not valid JSON throws and is reported as 100001 by the outer catch.
                    int rc = jsonObject.optInt(LogKeys.RESULT_CODE_KEY, -1);
                    if (rc == 0) {
                        // 上传成功后将日志文件标记为已上传
                        try {
                            // With useDeviceTime true nothing is renamed, so hasUnuploadedFiles
                            // keeps finding the same files on later runs.
                            if (!useDeviceTime) {
                                File rootPath = DeviceUtils2.getDirectory(LogKeys.LOG_DIR);
                                if (rootPath != null && rootPath.exists()) {
                                    File[] children = rootPath.listFiles();
                                    markUploaded(children);
                                }
                                File backFiles = DeviceUtils2.getDirectory(LogKeys.LOG_DIR_BACKUP);
                                if (backFiles != null && backFiles.exists()) {
                                    File[] children = backFiles.listFiles();
                                    // Both the source log files and the zips in the backup
                                    // directory get the prefix.
                                    markUploaded(children);
                                }
                            }
                        } catch (Exception e) {
                            // A rename failure is only printed; the run still reports success code
                            // 1.
                            e.printStackTrace();
                        }

                        reportResult(force, 1);
                    } else {
                        reportResult(force, 2);
                    }
                }
            } else {
                reportResult(force, 100001);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            reportResult(force, 100001);
        } finally {
            if (response != null) {
                // The response is closed on every path, including after the body was read or
                // parsing failed.
                response.close();
            }
        }

    }

    public void markUploaded(File[] uploadedFiles) {
        try {
            if (uploadedFiles != null && uploadedFiles.length > 0) {
                for (File file : uploadedFiles) {
                    // Files already carrying the prefix are skipped, so the prefix is never
                    // doubled.
                    if (file != null && file.exists() && !file.getName().startsWith("uploaded")) {
                        String name = file.getName();
                        String aPath = file.getAbsolutePath();
                        // Cutting the name off the absolute path leaves the parent path with its
                        // trailing separator; for example /d/a.zip becomes /d/uploaded_a.zip.
                        String newPath = aPath.substring(0, aPath.length() - name.length()) + "uploaded_" + name;
                        file.renameTo(new File(newPath));
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public final void reportResult(boolean force, int code) {
        // Non-forced runs report nothing.
        if (force) {
            GeekSdkCore.getInstance().reportCode(110, code);
        }
    }

    /**
     * 删除超过保留天数的日志文件，同一天内只执行一次
     */
    public void cleanOldFiles() {
        // Cleanup is skipped while a run is active, so files are not deleted while they are being
        // packed or sent.
        if (uploading) {
            return;
        }
        synchronized (lock) {
            try {
                String date = DeviceUtils2.getCurrentDate();
                // lastCleanDate is set only after both directories are processed, so an exception
                // leaves it unchanged and the next call on the same day tries again.
                if (lastCleanDate != null && lastCleanDate.equals(date)) {
                    return;
                }
                long time = DeviceUtils2.parseDateMillis(date);
                // Multiplying by a long literal keeps the product in long; for example keepDays 7
                // gives 604800000 ms.
                long keepMs = ConfigStore.keepDays * 86400000L;
                File logDir = DeviceUtils2.getDirectory(LogKeys.LOG_DIR);
                if (logDir != null && logDir.exists()) {
                    File[] logFiles = logDir.listFiles();
                    deleteExpiredFiles(time, keepMs, logFiles);
                }

                File logDirBackup = DeviceUtils2.getDirectory(LogKeys.LOG_DIR_BACKUP);
                if (logDirBackup != null && logDirBackup.exists()) {
                    File[] logFilesBackup = logDirBackup.listFiles();
                    deleteExpiredFiles(time, keepMs, logFilesBackup);
                }
                lastCleanDate = date;
            } catch (Throwable e) {
                e.printStackTrace();
                ErrorReporter.getInstance().report(e);
            }
        }
    }

    public final void deleteExpiredFiles(long currentTime, long keepDuration, File[] files) {
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null) {
                    long lastModified = file.lastModified();
                    // The last-modified time is cut to its calendar day and parsed with
                    // parseDateMillis, as the current date was, so age is compared in whole days.
                    // With keepDays 7, a file from seven days ago is deleted at any hour while one
                    // from six days ago stays. Files are removed by age alone, whether or not they
                    // carry the uploaded prefix.
                    String create = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                            .format(new Date(lastModified));
                    long createTime = DeviceUtils2.parseDateMillis(create);
                    if (currentTime - createTime >= keepDuration) {
                        file.delete();
                    }
                }
            }
        }
    }
}
