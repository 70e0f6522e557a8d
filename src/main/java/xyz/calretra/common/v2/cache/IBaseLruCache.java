/*
 * Downloads remote resources into per-model cache directories and hands the resulting file to
 * callbacks. getCacheResource first checks for a download already in progress, then for a file
 * already on disk, and otherwise calls cacheResource. cacheResource registers a ResourceCacheTask
 * in cacheTaskHolder under a name-and-model key before submitting it to the shared thread pool.
 * When the download ends, the task removes its own key and reports either the file or an exception
 * to whichever callback was injected. releaseCacheDirMemory trims only the temporary directory, by
 * age and by total size.
 */
package xyz.calretra.common.v2.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.calretra.common.v2.conn.IBaseHttpResponse;
import xyz.calretra.common.v2.conn.IBaseHttpResponseCallback;
import xyz.calretra.common.v2.conn.IHttpRequestError;
import xyz.calretra.common.v2.conn.http.CommonRequestBuilder;
import xyz.calretra.common.v2.encrypt.impl.MD5Util;
import xyz.calretra.common.v2.persistent.file.FileUtils;
import xyz.calretra.common.v2.thread.pool.CommonThreadPool;
import xyz.calretra.common.v2.tool.date.DateUtil;
import xyz.calretra.common.v2.tool.str.StringUtil;

public abstract class IBaseLruCache implements IResourceLruCache {

    /**
     * The key is the cache file name, an underscore, then the model name, so one URL cached as
     * both PERMANENT and TEMPORARY gets two separate tasks.
     */
    public final String TASK_HOLDER_KEY_FORMAT = "%s_%s";

    public final long M2BYTE = 1024 * 1024;

    /**
     * This is evaluated while the base class is constructed, before any subclass field initializer
     * runs, so maxCacheSizeM() must not depend on subclass instance state. For example, 50 MB
     * gives 50 * 1,048,576 = 52,428,800 bytes.
     */
    public final long mMaxCacheSizeByte = maxCacheSizeM() * M2BYTE;

    /**
     * Holds one entry per download that has been submitted and has not yet finished; cacheResource
     * adds entries and onCacheFinished removes them.
     */
    public final Map<String, ResourceCacheTask> cacheTaskHolder = new HashMap<>();

    /**
     * Deletes a fixed set of files on the pool; a null array does nothing, and each delete result
     * is ignored.
     */
    public static class ResourceDeleteTask implements Runnable {

        public final File[] mDeleteFiles;

        public ResourceDeleteTask(File[] deleteFiles) {
            this.mDeleteFiles = deleteFiles;
        }

        @Override
        public void run() {
            if (mDeleteFiles != null) {
                for (File file : mDeleteFiles) {
                    file.delete();
                }
            }
        }
    }


    /**
     * Downloads one URL into mCacheFile. The constructor is private, so only code in the enclosing
     * class can subclass it, and the subclass decides in onCacheFinished how to clean up and
     * report.
     */
    public static abstract class ResourceCacheTask implements  Runnable{

        public final String mURL;

        public final String mTaskKey;

        public final File mCacheFile;

        /**
         * Starts null, so a task created by cacheResource reports nothing until getCacheResource
         * injects a callback.
         */
        public IResourceCacheCallback mCallback;

        /**
         * Replaces any earlier callback, so a task reports to at most one callback: the last one
         * injected.
         */
        private void injectCacheCallback(IResourceCacheCallback callback) {
            this.mCallback = callback;
        }

        public void callbackCacheDone(File result) {
            if (mCallback != null){
                mCallback.onCacheDone(result);
            }
        }

        public void callbackCacheException() {
            if (mCallback != null) {
                mCallback.onCacheException();
            }
        }

        public abstract void onCacheFinished(String key, File result);

        private ResourceCacheTask(String url, File cacheFile, String cacheTaskKey) {
            this.mURL = url;
            this.mCacheFile = cacheFile;
            this.mTaskKey = cacheTaskKey;
        }

        @Override
        public void run() {
            // Both response paths lead into onCacheFinished with the task key; failure passes null
            // so the subclass reports an exception, and success passes the target file.
            CommonRequestBuilder cacheTaskRequest = new CommonRequestBuilder()
                    .autoRedirected(true)
                    .concern(new IBaseHttpResponseCallback() {
                        @Override
                        public void failCallback(IHttpRequestError iHttpRequestError) {
                            // 下载失败：移除任务并回调异常
                            onCacheFinished(mTaskKey, null);
                        }

                        @Override
                        public void successCallback(IBaseHttpResponse iBaseHttpResponse) {
                            onCacheFinished(mTaskKey, mCacheFile);
                        }
                    });
            cacheTaskRequest.download(mURL, mCacheFile);
            // run() is called inline, so the download executes on the thread already running this
            // task.
            cacheTaskRequest.performLocalIO().run();
        }
    }

    /**
     * Submits deletion of the files that FileUtils.filterFileByExpire picks from cacheDir using a
     * cutoff expireDay days back; the deletion runs on the pool.
     */
    private void clearExpireResource (File cacheDir, int expireDay) {
        long timeLineMillis = DateUtil.getTimeMillisBeforeDay(expireDay);
        File[] deleteFiles = FileUtils.filterFileByExpire(cacheDir, timeLineMillis);
        ResourceDeleteTask resourceDeleteTask = new ResourceDeleteTask(deleteFiles);
        CommonThreadPool.getInstance().executeResourceCacheTask(resourceDeleteTask);
    }

    private void clearOutOfMemoryResource (File cacheDir) {
        // Acts only on an existing directory whose total size exceeds mMaxCacheSizeByte.
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory() && FileUtils.getFolderSizeByte(cacheDir) > mMaxCacheSizeByte) {
            // 将文件夹所有文件按修改日期排序，然后删除一半
            List<File> fileList = new ArrayList<>();
            File[] rawFiles = cacheDir.listFiles();
            if (rawFiles != null) {
                Collections.addAll(fileList, rawFiles);
                // Sorts oldest first (ascending lastModified), so the deleted first half holds
                // the least recently modified files.
                Collections.sort(fileList, (file1, file2) -> Long.compare(file1.lastModified(), file2.lastModified()));
                // Integer halving rounds down: with 5 files the 2 oldest are deleted, and a single
                // file gives 0, so nothing is submitted.
                int halfSize = fileList.size() / 2;
                if (halfSize > 0) {
                    File[] deleteFiles = new File[halfSize];
                    for (int i = 0; i < halfSize; i ++) {
                        deleteFiles[i] = fileList.get(i);
                    }

                    ResourceDeleteTask resourceDeleteTask = new ResourceDeleteTask(deleteFiles);
                    CommonThreadPool.getInstance().executeResourceCacheTask(resourceDeleteTask);
                }
            }
        }
    }

    @Override
    public void releaseCacheDirMemory(Context context) {
        // 清理临时文件目录内的文件
        File tempCacheDir = getCacheDir(context, LruCacheModel.TEMPORARY);
        // Only the TEMPORARY directory is trimmed, first by a 7-day window and then by size;
        // PERMANENT files are never removed here.
        if (tempCacheDir != null) {
            clearExpireResource(tempCacheDir, 7);
            clearOutOfMemoryResource(tempCacheDir);
        }
    }

    /**
     * 缓存资源<br>
     * 缓存资源唯一标识: md5(url).扩展名
     * @param url 资源路径
     * @param cacheLruModel 缓存模式 @see LruCacheModel
     */
    @Override
    public void cacheResource(Context context, String url, LruCacheModel cacheLruModel) {
        // Skips empty URLs, files already on disk and downloads already pending, so each key has
        // at most one task in cacheTaskHolder.
        if (!TextUtils.isEmpty(url) && !hasCache(context, url, cacheLruModel) && !isCaching(url, cacheLruModel)) {
            String cacheFileName = getCacheFileName(url);
            File cacheDirHandler = getCacheDir(context, cacheLruModel);
            if (cacheDirHandler != null) {
                String taskKey = getCacheTaskKey(url, cacheLruModel);
                // The target file is the one getCacheResource and hasCache later look for: the
                // md5-based name inside the model's directory.
                ResourceCacheTask resourceCacheTask = new ResourceCacheTask(url, new File(cacheDirHandler, cacheFileName), taskKey) {
                    @Override
                    public void onCacheFinished(String key, File result) {
                        // The key is removed before reporting, so a lookup made from inside the
                        // callback no longer sees the task as pending and falls through to the
                        // file check.
                        cacheTaskHolder.remove(key);
                        if (result != null && result.exists()) {
                            callbackCacheDone(result);
                        } else {
                            callbackCacheException();
                        }
                    }
                };
                // The task is registered before submission, so isCaching is already true when
                // getCacheResource checks right after this call.
                cacheTaskHolder.put(taskKey, resourceCacheTask);
                CommonThreadPool.getInstance().executeResourceCacheTask(resourceCacheTask);
            }

        }
    }

    /**
     * 获取缓存资源<br>
     * <p>
     * 如果正在缓存，则在缓存结束后通过回调返回结果；<br>
     * 如果缓存文件已存在，则直接通过回调返回该文件；否则先开始缓存.
     * </p>
     * @param url 资源路径
     * @param cacheLruModel 缓存模式 @see LruCacheModel
     */
    @Override
    public void getCacheResource(Context context, String url, LruCacheModel cacheLruModel, IResourceCacheCallback resourceCacheCallback) {
        // A pending task gets this callback injected and reports to it when it finishes; any
        // callback already attached is replaced.
        if (isCaching(url, cacheLruModel)) {
            ResourceCacheTask resourceCacheTask = getCacheTask(url, cacheLruModel);
            if (resourceCacheTask != null) {
                resourceCacheTask.injectCacheCallback(resourceCacheCallback);
            }
        } else {
            File cacheDirHandler = getCacheDir(context, cacheLruModel);
            // When getCacheDir returns null, no callback is invoked at all.
            if (cacheDirHandler != null) {
                String fileName = getCacheFileName(url);
                File cachedFile = new File(cacheDirHandler, fileName);
                if (cachedFile.exists()) {
                    if (resourceCacheCallback != null) { resourceCacheCallback.onCacheDone(cachedFile); }
                } else {
                    // 开始缓存
                    cacheResource(context, url, cacheLruModel);
                    // If cacheResource registered a task, the re-entry takes the pending branch
                    // and attaches the callback; if it registered none, the caller gets
                    // onCacheException.
                    if (isCaching(url, cacheLruModel)) {
                        // 递归调用获取
                        getCacheResource(context, url, cacheLruModel, resourceCacheCallback);
                    } else if (resourceCacheCallback != null) {
                        resourceCacheCallback.onCacheException();
                    }
                }
            }
        }
    }

    /**
     * 获取缓存文件夹
     * @return 文件目录
     */
    public abstract File getCacheDir(Context context, LruCacheModel cacheLruModel);

    /**
     * 最大缓存大小
     * @return 单位 MB
     */
    public abstract int maxCacheSizeM();

    /**
     * Name is md5(url) plus the URL's suffix, or md5(url) alone when the URL has no suffix. An
     * empty URL yields an empty name.
     */
    private String getCacheFileName(String url) {
        String cacheFileName = "";

        if (!TextUtils.isEmpty(url)) {
            String fileSuffix = StringUtil.getFileSuffixFromURL(url);
            cacheFileName = MD5Util.md5(url);
            if (!TextUtils.isEmpty(fileSuffix)) {
                cacheFileName = cacheFileName + "." + fileSuffix;
            }
        }

        return cacheFileName;
    }

    private ResourceCacheTask getCacheTask(String url, LruCacheModel cacheLruModel) {
        ResourceCacheTask result = null;

        if (cacheTaskHolder != null) {
            String taskKey = getCacheTaskKey(url, cacheLruModel);
            result = cacheTaskHolder.get(taskKey);
        }

        return result;
    }

    private String getCacheTaskKey(String url, LruCacheModel cacheLruModel) {
        return String.format(TASK_HOLDER_KEY_FORMAT, getCacheFileName(url), cacheLruModel.name());
    }

    private boolean hasCache(Context context, String url, LruCacheModel cacheLruModel) {

        boolean result = false;

        File cacheDir = getCacheDir(context, cacheLruModel);

        if (cacheDir != null && cacheDir.exists()) {
            String fileName = getCacheFileName(url);
            result = FileUtils.hasFile(cacheDir, fileName);
        }

        return result;
    }

    private boolean isCaching(String url, LruCacheModel cacheLruModel) {
        boolean result = false;

        if (cacheTaskHolder != null) {
            String taskKey = getCacheTaskKey(url, cacheLruModel);
            result = cacheTaskHolder.containsKey(taskKey);
        }

        return result;
    }
}
