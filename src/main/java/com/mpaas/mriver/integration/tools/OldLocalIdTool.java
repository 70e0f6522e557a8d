/*
 * Maps file paths to ids of the form "apml" plus the path's MD5 string, and back again, with
 * LocalIdDao as the persistent store. Two memory caches sit in front of it: mCache (id to path,
 * unbounded, and also handed to the DAO constructor) and mEncodeCache (path to id,
 * least-recently-used, 1000 entries). Encoding checks the LRU, then the DAO, then derives a new
 * id, while decoding consults only mCache. Both directions write the pair to the DAO on success,
 * and clean empties only the memory caches.
 */
package com.mpaas.mriver.integration.tools;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.alibaba.ariver.commonability.file.MD5Util;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.tools.db.LocalIdDao;

import java.util.HashMap;
import java.util.Map;

/**
 * path -> localId
 */
public class OldLocalIdTool implements APMLocalId {

    public static final String TAG = "LocalIdTool";
    public static final String PREFIX = "apml";

    public static OldLocalIdTool sTool;

    public LocalIdDao mDao;
    public Map<String, String> mCache = new HashMap<>();
    public LruCache<String, String> mEncodeCache = new LruCache<>(1000); //path ->localId的最近使用缓存

    public static synchronized OldLocalIdTool get() {
        if (sTool == null) {
            sTool = new OldLocalIdTool();
        }
        return sTool;
    }

    public OldLocalIdTool() {
        long l = System.currentTimeMillis();
        mDao = new LocalIdDao(mCache);
        RVLogger.d(TAG, "LocalIdTool init time=" + (System.currentTimeMillis() - l));
    }

    private String queryLocalId(String path) {
        long l = System.currentTimeMillis();

        // A DAO hit fills both caches, so a later decode of the same id resolves from mCache.
        String local = mDao.queryLocalIdByPath(path);
        if (!TextUtils.isEmpty(local)) {
            mCache.put(local, path); //存这个内存cache，因为后面还会走decode逻辑
            mEncodeCache.put(path, local);
        }
        RVLogger.d(TAG, " queryLocalId >(local==null)?" + (local == null) + ", costtime=" + (System.currentTimeMillis() - l));
        return local;
    }

    /**
     * Keeps the LRU in line with a pair found during decode; the put is skipped when the path
     * already maps to this id.
     */
    private void syncPathLocalId(String path, String localId) {
        if (mEncodeCache == null) {
            RVLogger.d(TAG, " syncPathLocalId encodeCache = null");
            return;
        }
        String cacheLocalId = mEncodeCache.get(path);
        if (localId.equals(cacheLocalId)) {
            return;
        }
        RVLogger.d(TAG, ">>>syncPathLocalId>path=" + path + ",localId=" + localId);
        mEncodeCache.put(path, localId);
    }

    /**
     * Only memory is cleared; pairs already saved through the DAO remain and can be found again by
     * encodeToLocalId.
     */
    @Override
    public void clean() {
        try {
            if (mCache != null) {
                mCache.clear();
            }
            if (mEncodeCache != null) {
                mEncodeCache.evictAll();
            }
        }catch (Exception e){
            RVLogger.d(TAG, "clean exp= " + e.toString());
        }
    }

    /**
     * localId -> path
     * <p>
     * 如果mCache中命中,返回对应的path并同步到数据库和编码缓存;未命中时返回原值
     * </p>
     *
     * @param localId localId
     */
    @Override
    public String decodeToPath(String localId) {
        if (localId == null) {
            return null;
        }

        String path = localId;
        RVLogger.d(TAG, "decodeToPath>localId = " + localId);

        int fromType = 1;
        // Strings without the prefix are returned unchanged. Example: after saveId("apmlX"),
        // mCache holds apmlX with a null path, so decoding apmlX is a miss and returns "apmlX".
        // The DAO is not queried on a miss.
        if (isLocalIdRes(localId)) {
            path = mCache.get(localId);
            if (path != null) {
                mDao.save(localId, path);
                syncPathLocalId(path, localId);
            } else {
                path = localId; //path未命中
                fromType = 2;
            }
        }

        RVLogger.d(TAG, "decodeToPath>path = " + path + "  fromType = " + fromType);
        return path;
    }

    @Override
    public boolean isLocalIdRes(String localId) {
        return !TextUtils.isEmpty(localId) && localId.startsWith(PREFIX);
    }

    public void saveId(String localId) {
        RVLogger.d(TAG, "saveId=>" + localId);
        saveIdWithPath(null, localId);
    }

    @Override
    public void saveIdWithPath(String path, String localId) {

        // Ids without the prefix are rejected with IllegalArgumentException. A null or empty path
        // is allowed and is stored as-is in mCache and passed to the DAO.
        if (TextUtils.isEmpty(localId) || !localId.startsWith(PREFIX)) {
            throw new IllegalArgumentException("localId is error");
        }
        RVLogger.d(TAG, "saveIdWithPath localId=" + localId + ", path=" + path + " isEmptyPath=" + TextUtils.isEmpty(path));
        // LruCache不接受null键
        if (path != null) {
            mEncodeCache.put(path, localId);
        }
        mCache.put(localId, path);
        mDao.save(localId, path);
    }

    /**
     * path -> localId
     * <p>
     * 先从mEncodeCache中读取
     * 未命中时查询本地数据库是否有曾经存储的localId
     * 仍未命中时根据path的MD5生成一个localId
     * </p>
     *
     * @param path path
     * @return localId
     */
    @Override
    public String encodeToLocalId(String path) {
        if (path == null) {
            return null;
        }
        RVLogger.d(TAG, ">encodeToLocalId path:" + path);
        String localId = path;
        boolean fromCache = false;
        // Null returns null. An empty path, or one already starting with "apml", is returned
        // unchanged and nothing is saved.
        if (!TextUtils.isEmpty(localId) && !localId.startsWith(PREFIX)) {
            localId = mEncodeCache.get(path);
            if (localId == null) {
                localId = queryLocalId(path);
            }

            if (localId == null) {
                // Example: a path never seen before gets "apml" + MD5String(path). Because the id
                // depends only on the path, deriving it again after clean gives the same value.
                localId = PREFIX + MD5Util.getMD5String(path);
                mCache.put(localId, path);
                mEncodeCache.put(path, localId);
            } else {
                fromCache = true;
            }

            RVLogger.d(TAG, "encodeToLocalId>localId = " + localId  + " fromCache=" + fromCache);
            // Runs on every successful lookup, including cache hits, so each encode writes the
            // pair through the DAO.
            mDao.save(localId, path);
            path = localId;
        }
        return path;
    }

    public void setConfig(LocalIdDao.Config config) {
        mDao.setConfig(config);
    }
}
