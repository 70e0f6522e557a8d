/*
 * Stores two reboot-prompt timestamps as longs in a named preference store. The store comes from a
 * service looked up when the lazily created shared instance is built. Each getter and setter
 * fetches the store again through getSetting.
 */
package com.tencent.server.base;

import com.telsalia.ilife.sp.IPreferenceService;
import com.obvidor.service.ServiceCenter;

import unnamed.DatabaseService;

/**
 * 存储crash时候的配置信息
 */
@Deprecated
public class MeriConfigDao {
    /**
     * Looked up once, when the singleton is constructed; every accessor reaches storage through
     * this field via getSetting.
     */
    public DatabaseService mStorageService = (DatabaseService) ServiceCenter.getService(9);

    public static MeriConfigDao sInstance;

    /**
     * sInstance is checked before and after taking the class lock; the second check stops two
     * threads that both saw null from each creating an instance.
     */
    public static MeriConfigDao getInstance() {
        if (sInstance == null) {
            synchronized (MeriConfigDao.class) {
                if (sInstance == null) {
                    sInstance = new MeriConfigDao();
                }
            }
        }

        return sInstance;
    }

    public static final String HOST_CONFIG_PREFS = "meri_config";
    public static final String KEY_NEXT_TO_LAST_ASK_REBOOT_TIME = "j";
    public static final String KEY_LAST_ONE_ASK_REBOOT_TIME = "k";

    //get
    public long getNextToLastAskRebootTime() {
        // Returns 0 when the key has never been written.
        return getSetting().getLong(KEY_NEXT_TO_LAST_ASK_REBOOT_TIME, 0);
    }

    public long getLastOneAskRebootTime() {
        return getSetting().getLong(KEY_LAST_ONE_ASK_REBOOT_TIME, 0);
    }

    //set
    public void setNextToLastAskRebootTime(long time) {
        getSetting().putLong(KEY_NEXT_TO_LAST_ASK_REBOOT_TIME, time);
    }

    public void setLastOneAskRebootTime(long time) {
        getSetting().putLong(KEY_LAST_ONE_ASK_REBOOT_TIME, time);
    }

    public IPreferenceService getSetting() {
        // All four accessors go through this call, so every key lands in the same
        // HOST_CONFIG_PREFS store.
        return mStorageService.getPreferenceService(HOST_CONFIG_PREFS);
    }
}
