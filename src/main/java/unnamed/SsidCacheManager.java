/*
 * Keeps the SSID rules used to recognise Wi-Fi scan results and scale their signal level, both in
 * memory and in a cache file, with a version and md5 values persisted through DeviceInfo3.
 * updateSsidData compares each offered entry's version and md5 with the stored ones. A match
 * reloads the local file. Otherwise SsidDataDownloader fetches new text, which saveCache parses,
 * swaps into memory and writes to disk before recording the version. Readers take the shared lock;
 * when no list is loaded, they post an asynchronous loadFromFile and answer false for that call.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import engine.internal.core.scan.scene.TraceRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class SsidCacheManager implements SsidDownloadCallback {
    /**
     * Volatile so that the unsynchronised first check in getInstance sees a fully built instance.
     * destroy() sets it back to null.
     */
    public static volatile SsidCacheManager instance;
    // 待下载的 ssid 数据信息
    public SsidDataInfo pendingData;
    /**
     * Held as a string and compared with String.valueOf(data.versionCode) in updateSsidData, so
     * versionCode 12 matches only the text "12". It is set by saveCacheVersion and blanked by
     * clearCache.
     */
    public String cacheVersion;
    // 从文件中读取ssid列表，用于ssid匹配
    public List<SsidRule> ssidList;
    /**
     * Guards ssidList, loadFailCount and the LruCacheManager caches; the posted load task takes it
     * too.
     */
    public final Object lock = new Object();
    // 加载 ssid 缓存时解析结果为空的次数，若大于等于 5，不再尝试加载
    public int loadFailCount = 0;

    public SsidCacheManager() {
        // 加载当前使用的 ssid 缓存版本
        this.cacheVersion = DeviceInfo3.getString(SdkContext.getInstance().context, "sd50504035232343936213649504046453053-16", "null");
    }

    /**
     * Synchronised on the class, like the creation block in getInstance. It empties the current
     * list through release() and drops the instance, so the next getInstance() builds a fresh one
     * that re-reads the stored version.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public static SsidCacheManager getInstance() {
        if (instance == null) {
            synchronized (SsidCacheManager.class) {
                if (instance == null) {
                    instance = new SsidCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 解析下载的ssid缓存并写入文件
     */
    public final void saveCache(String cacheText, SsidDataInfo data) {
        if (data == null) {
            StatusLogger.log(R.string.geek_sdk_log_ssid_cache_file_data_is_null);
            return;
        }

        // 解析缓存内容
        List<SsidRule> mssids = SsidParser.parseSsidRules(cacheText);

        // An empty or unparsable download changes nothing: memory, file and stored version all
        // stay as they were.
        if (mssids != null && mssids.size() != 0) {
            synchronized (lock) {
                ssidList = mssids;
                // 清理已解析列表及匹配结果的缓存
                LruCacheManager lruCacheManager = LruCacheManager.Holder.INSTANCE;
                // Cached per-BSSID coefficients came from the old rule list, so the match cache is
                // dropped together with the parsed-list entries.
                lruCacheManager.cache = null;
                ParsedListCache listCache = lruCacheManager.listCache;
                if (listCache != null) {
                    HashMap<String, ParsedListEntry> entries = listCache.entries;
                    if (entries != null) {
                        entries.clear();
                        listCache.lastKey = null;
                        listCache.lastResult = null;
                    }
                }
                StatusLogger.logFormat(R.string.geek_sdk_log_get_ssid_cache_size, ssidList.size());
                loadFailCount = 0;
                String log = "解析加载完ssid缓存";
                TraceRecorder.getInstance().record(log);
            }

            // The old file is deleted before writing. The version and md5 are recorded only after
            // the write succeeds, so a failed write leaves the previously stored version in place.
            CacheFileHelper.deleteCacheFile("sd505040352323439365404336");
            boolean success = CacheFileHelper.writeCacheFile("sd505040352323439365404336", cacheText);
            if (success) {
                // 保存成功后，缓存 versionCode
                saveCacheVersion(data);
                CacheFileHelper.logResource(true, R.string.geek_sdk_log_success_to_save_cache_file_to_update_version);
            }

        } else {
            StatusLogger.log(R.string.geek_sdk_log_parse_ssid_cache_null);
        }
    }

    public void clearCache() {
        // Blanks the stored version and download md5 and deletes the file. The in-memory ssidList
        // stays until release() runs or saveCache replaces it.
        this.cacheVersion = "";
        DeviceInfo3.putString(SdkContext.getInstance().context, "sd50504035232343936213649504046453053-16", this.cacheVersion);
        DeviceInfo3.putString(SdkContext.getInstance().context, "sd50504035332513224645513645511235-12", "");
        CacheFileHelper.deleteCacheFile("sd505040352323439365404336");
    }

    // 清空内存中的 ssid 列表
    public void release() {
        synchronized (lock) {
            if (ssidList != null) {
                // clear() empties the list object itself, which also affects any other holder of
                // the same reference, before the field is dropped.
                ssidList.clear();
            }
            ssidList = null;
        }
    }

    // 获取 json 字符串
    public String toJson() {
        synchronized (lock) {
            if (ssidList == null || ssidList.isEmpty()) {
                // loadFromFile only posts a task that needs the lock held here, so the task cannot
                // complete before this method returns, and an empty list yields the fallback text
                // on this call. The task does not replace a non-null empty list, since it loads
                // only when ssidList is null.
                loadFromFile();
            }
            if (ssidList == null || ssidList.isEmpty()) {
                Context context = SdkContext.getInstance().context;
                if (context != null) {
                    return context.getString(R.string.geek_sdk_log_ssid_cache_file_data_is_null);
                } else
                    return "";
            }
            return new JSONArray(ssidList).toString();
        }
    }

    public void loadFromFile() {
        ThreadManager.getInstance().getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Skips the load when a list is already present, for example one set by
                    // saveCache after this task was posted, so a queued task does not overwrite
                    // it.
                    if (ssidList == null) {
                        StatusLogger.log(R.string.geek_sdk_log_load_ssid_cache);
                        // 读取缓存文件并解析
                        List<SsidRule> mssids = SsidParser.parseSsidRules(CacheFileHelper.readCacheFile("sd505040352323439365404336"));
                        if (mssids == null || mssids.size() == 0) {
                            loadFailCount++;
                            StatusLogger.log(R.string.geek_sdk_log_parse_ssid_cache_null);
                            return;
                        }
                        loadFailCount = 0;
                        ssidList = mssids;
                        // 清理已解析列表的缓存
                        ParsedListCache listCache = LruCacheManager.Holder.INSTANCE.listCache;
                        // Only the parsed-list cache is cleared here; unlike saveCache, the
                        // per-BSSID coefficient cache is kept.
                        if (listCache != null) {
                            HashMap<String, ParsedListEntry> entries = listCache.entries;
                            if (entries != null) {
                                entries.clear();
                                listCache.lastKey = null;
                                listCache.lastResult = null;
                            }
                        }
                        StatusLogger.logFormat(R.string.geek_sdk_log_get_ssid_cache_size, ssidList.size());
                        String log = "loadSSIDListFromFile加载完ssid缓存";
                        TraceRecorder.getInstance().record(log);
                    }
                }
            }
        });
    }

    // 保存 versionCode 及缓存文件 md5
    public final void saveCacheVersion(SsidDataInfo bundle) {
        // Stores three values: the versionCode as a string, the md5 announced with the download
        // (empty if absent), and the md5 computed from the file on disk. The last is stored only
        // when CacheFileHelper returns a file.
        if (bundle == null) {
            return;
        }
        this.cacheVersion = String.valueOf(bundle.versionCode);
        // 存放 versionCode
        DeviceInfo3.putString(SdkContext.getInstance().context, "sd50504035232343936213649504046453053-16", this.cacheVersion);
        String fileMd5 = !TextUtils.isEmpty(bundle.md5) ? bundle.md5 : "";
        DeviceInfo3.putString(SdkContext.getInstance().context, "sd50504035332513224645513645511235-12", fileMd5);
        // 保存缓存文件 md5
        File cacheFile = CacheFileHelper.getCacheFile();
        if (cacheFile != null) {
            String md5 = DeviceInfo3.fileMd5(cacheFile);
            DeviceInfo3.putString(SdkContext.getInstance().context, "sd5050403523234393633251321235-12", md5);
        }
    }

    public boolean isKnownSsid(String ssid) {
        synchronized (lock) {
            if (ssidList == null) {
                // After 5 failed parses no further load is attempted from here, and every lookup
                // answers false until some parse succeeds.
                if (loadFailCount >= 5) {
                    // 不处理
                    return false;
                }
                // 异步加载
                loadFromFile();
                return false;
            }
            if (TextUtils.isEmpty(ssid)) {
                return false;
            }
            // The input is lowercased before being matched against each rule with
            // DeviceInfo3.matches; the first match returns true.
            ssid = ssid.toLowerCase();
            for (SsidRule data : ssidList) {
                if (DeviceInfo3.matches(ssid, data.ssid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the SSID matches a rule, divides scanResult.level by that rule's coefficient, floors it
     * and writes it back into the passed ScanResult. Returns true when a coefficient entry was
     * found, cached or new. Returns false when no list is loaded, the SSID is empty, the BSSID key
     * is blacklisted, or no rule matches.
     */
    public boolean applyLevelCoefficient(ScanResult scanResult) {
        synchronized (lock) {
            if (ssidList == null) {
                if (loadFailCount >= 5) {
                    // 不处理
                    return false;
                }
                // 异步加载
                loadFromFile();
                // 列表未加载时不做降权处理
                return false;
            }
            final String ssid = scanResult.SSID;
            final String bssid = scanResult.BSSID;
            // The cache key is the BSSID without colons, so aa:bb:cc:dd:ee:ff becomes
            // aabbccddeeff.
            String cacheKey = bssid.replace(":", "");
            if (TextUtils.isEmpty(ssid)) {
                return false;
            }
            LruCacheManager lruCacheManager = LruCacheManager.Holder.INSTANCE;
            boolean blacklisted = lruCacheManager.isBlacklisted(cacheKey);
            if (blacklisted) {
                // 在黑名单中
                return false;
            }
            // 查询缓存
            SsidStoreBean storeBean = null;
            SsidLruCache mCache = lruCacheManager.cache;
            if (mCache != null) {
                storeBean = mCache.get(cacheKey);
            }
            // A cache hit returns true even when its coefficient is empty, and the level is then
            // left unchanged. Coefficients are cached as strings and parsed back here.
            if (storeBean != null) {
                String coefficient = storeBean.coefficient;
                if (!TextUtils.isEmpty(coefficient)) {
                    // 降权
                    scanResult.level = (int) Math.floor(scanResult.level / Double.parseDouble(coefficient));
                    String logInfo = "[lru] 命中ssid缓存 = " + cacheKey;
                    CacheFileHelper.logMessage(logInfo, true);
                    String log = "分级系数为 ：" + coefficient + "," + ssid + "最终信号值为 ： " + scanResult.level;
                    GeekLogger.logMessage(log);
                }
                // 在缓存中找到，不需要再次存入缓存
                return true;
            }
            // 缓存中不存在，遍历ssid列表
            for (SsidRule data : ssidList) {
                if (DeviceInfo3.matches(ssid, data.ssid)) {
                    // 找到
                    double luck = data.coefficient;
                    // 降权
                    scanResult.level = (int) Math.floor(scanResult.level / luck);
                    String log = "分级系数为 ：" + luck + "," + ssid + "最终信号值为 ： " + scanResult.level;
                    GeekLogger.logMessage(log);
                    // 存入缓存
                    storeBean = new SsidStoreBean();
                    storeBean.matched = true;
                    storeBean.ssid = ssid;
                    storeBean.bssid = bssid;
                    storeBean.coefficient = String.valueOf(luck);
                    if (lruCacheManager.cache == null) {
                        lruCacheManager.cache = new SsidLruCache();
                    }
                    lruCacheManager.cache.put(cacheKey, storeBean);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean verifyCache() {
        // 验证 ssid 缓存的，判断md5
        boolean ret = CacheFileHelper.verifyCacheFile("sd505040352323439365404336");
        if (!ret) {
            StatusLogger.log(R.string.geek_sdk_log_ssid_cache_file_encryption_and_decryption_error);
        }
        return ret;
    }

    /**
     * 更新缓存列表
     *
     * @param datas 缓存数据
     */
    public void updateSsidData(List<SsidDataInfo> datas) {
        if (datas == null || datas.size() <= 0) {
            loadFromFile();
            StatusLogger.log(R.string.geek_sdk_log_ssid_data_parse_error);
            return;
        }
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            SsidDataInfo data = datas.get(i);
            if (data == null) {
                StatusLogger.logFormat(R.string.geek_sdk_log_ssid_data_cache_file_error, i);
                continue;
            }

            // 更新 ssid 缓存
            if (CacheFileHelper.cacheFileExists("sd505040352323439365404336")) {
                // 有缓存文件，且 md5 一致时，检查版本号
                String cacheFileMd5 = DeviceInfo3.getString(SdkContext.getInstance().context, "sd50504035332513224645513645511235-12", "");
                // When a cache file exists with the same version and md5, the local file is loaded
                // and the method returns, so later entries in datas are not processed.
                if (TextUtils.equals(this.cacheVersion, String.valueOf(data.versionCode)) &&
                        TextUtils.equals(cacheFileMd5, data.md5)) {
                    // 版本号一致，仅加载本地缓存
                    StatusLogger.log(R.string.geek_sdk_log_ssid_data_version_same);
                    loadFromFile();
                    return;
                }
                // Same md5 but a new version means the content is unchanged, so the file is
                // reloaded and only the new version is recorded, with no download.
                if (!TextUtils.equals(this.cacheVersion, String.valueOf(data.versionCode)) &&
                        TextUtils.equals(cacheFileMd5, data.md5)) {
                    // versionCode 不一样，但缓存文件的 md5 值一样，把 versionCode 覆盖旧版的
                    loadFromFile();
                    saveCacheVersion(data);
                    StatusLogger.log(R.string.geek_sdk_log_cache_data_version_not_same_content_same);
                    return;
                }
            }

            // Overwritten on each download started; each download saves against its own item.
            pendingData = data;
            // Each download callback saves against its own captured entry; pendingData is read
            // only by the class-level onDataReady.
            final SsidDataInfo item = data;
            SsidDataDownloader.download(data, new SsidDownloadCallback() {
                @Override
                public void onDataReady(boolean success, String mainData, boolean isGzip, int xlErrorCode) {
                    if (success && !TextUtils.isEmpty(mainData)) {
                        saveCache(mainData, item);
                    }
                }
            }, true, data.downloadUrl);
        }
    }

    /**
     * Saves the downloaded text against pendingData. When that is null, saveCache logs and returns
     * without writing.
     */
    @Override
    public void onDataReady(boolean success, String mainData, boolean isGzip, int xlErrorCode) {
        if (success && !TextUtils.isEmpty(mainData)) {
            // 下载成功且内容不为空，则开始保存缓存文件
            String data = mainData;
            saveCache(data, pendingData);
        }
    }

    /**
     * The ssid cache counts as valid when its file passes the md5 check.
     */
    public boolean isCacheValid() {
        return verifyCache();
    }

    /**
     * Takes the ssid entries of a downloaded payload (interval = version, text = md5, extra =
     * download address) and updates the cache from them.
     */
    public void updateFromList(List<EventInfo2> entries) {
        // Null entries are skipped. A null list, or one holding only nulls, reaches updateSsidData
        // empty and so loads the local file.
        List<SsidDataInfo> datas = new java.util.ArrayList<>();
        if (entries != null) {
            for (EventInfo2 entry : entries) {
                if (entry == null) {
                    continue;
                }
                SsidDataInfo data = new SsidDataInfo();
                data.versionCode = entry.interval;
                data.md5 = entry.text;
                data.downloadUrl = entry.extra;
                datas.add(data);
            }
        }
        updateSsidData(datas);
    }
}
