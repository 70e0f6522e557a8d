/*
 * Keeps one shared instance per integer key in a static map guarded by a read-write lock.
 * getService looks the key up under the read lock and falls back to createService when nothing is
 * cached. createService checks the cache again, builds a new object for a known key, and stores it
 * under the write lock. If two threads build the same key at once, the write-locked recheck keeps
 * the first stored instance and returns it to both, so the other new object is dropped. Keys are
 * stored as their decimal string, so 41 becomes "41".
 */
package com.obvidor.service;

import com.telsalia.ilife.common.http.HttpServiceImpl;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.qqpimsecure.storage.StorageServiceProxy;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AppContextHolder;
import unnamed.AppInfoManager;
import unnamed.LegacyRequestBase;
import unnamed.PermissionStateService;

/**
 * 服务的管理类，所有业务触及Service，都应当通过这里的Service获取方法（key）获取
 *
 */

@Deprecated
public class ServiceCenter {
    public static final String TAG = "ServiceCenter";
    /**
     * The read lock guards lookups. The write lock guards the check-then-put in createService so
     * only one instance per key lands in the map.
     */
    public static ReentrantReadWriteLock mRWLock = new ReentrantReadWriteLock();
    /**
     * Keyed by the int key written as a string. Values are the objects built in createService.
     */
    public static HashMap<String, Object> mServiceCache = new HashMap<>();

    /**
     * Only keys 9, 4, 12, 41 and 44 build a service; any other key returns null and caches nothing.
     */
    public static Object createService(int key) {
        Object o = null;
        String cKey = null;
        switch (key) {
            case 9:
                cKey = key + "";
                // The read lock covers only the lookup. Creation below runs unlocked, so a second
                // thread may build its own copy; the write-locked recheck further down settles
                // which one is kept.
                mRWLock.readLock().lock();
                o = mServiceCache.get(cKey);
                mRWLock.readLock().unlock();
                if (null == o) {
                    o = new StorageServiceProxy();
                    CRGTLog.i(TAG, "create service: " + cKey);
                }
                break;
            case 4:
                cKey = key + "";
                mRWLock.readLock().lock();
                o = mServiceCache.get(cKey);
                mRWLock.readLock().unlock();
                if (null == o) {
                    o = new LegacyRequestBase("com.tencent.meri");
                    CRGTLog.i(TAG, "create service: " + cKey);
                }
                break;
            case 12:
                cKey = key + "";
                mRWLock.readLock().lock();
                o = mServiceCache.get(cKey);
                mRWLock.readLock().unlock();
                if (null == o) {
                    o = new AppInfoManager(AppContextHolder.getAppContext());
                    CRGTLog.i(TAG, "create service: " + cKey);
                }
                break;
            case 41:
                cKey = key + "";
                mRWLock.readLock().lock();
                o = mServiceCache.get(cKey);
                mRWLock.readLock().unlock();
                if (null == o) {
                    o = new PermissionStateService(AppContextHolder.getAppContext());
                    CRGTLog.i(TAG, "create service: " + cKey);
                }
                break;
            case 44:
                cKey = key + "";
                mRWLock.readLock().lock();
                o = mServiceCache.get(cKey);
                mRWLock.readLock().unlock();
                if (null == o) {
                    o = new HttpServiceImpl();
                    CRGTLog.i(TAG, "create service: " + cKey);
                }
                break;
            default:
                break;
        }
        // Skipped for unknown keys, where cKey stays null and null is returned.
        if (null != cKey && null != o) {
            mRWLock.writeLock().lock();
            // Re-read under the write lock. If another thread stored first, its instance wins and
            // the one built here is discarded.
            Object cached = mServiceCache.get(cKey);
            if (null == cached) {
                mServiceCache.put(cKey, o);
            } else {
                o = cached;
            }
            mRWLock.writeLock().unlock();
        }
        return o;
    }

    public static Object getService(int key) {
        Object o = null;
        String cKey = String.valueOf(key);
        try {
            mRWLock.readLock().lock();
            o = mServiceCache.get(cKey);
            mRWLock.readLock().unlock();
        } catch (Exception e) {
            CRGTLog.e(TAG, e.getMessage() + "");
        }
        if (null == o) {
            // On a cache miss, createService checks again before building, so an unknown key
            // yields null here too.
            o = createService(key);
        }
        return o;
    }
}
