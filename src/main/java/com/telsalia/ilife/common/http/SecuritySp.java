/*
 * Stores authentication tokens, their expiry times and a security key in the preference store
 * returned by HttpKitInit.getSecuritySp(), under the short key names declared below. Reads return
 * "" for a missing string and 0 for a missing time. Every read and write holds the monitor of the
 * lock field, so setTokenInfo's five writes form one block that no other accessor of this class
 * can run in between. The shared instance is created when the holder class is first used.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.ilife.http.kit.HttpKitInit;

import java.util.concurrent.locks.ReentrantLock;

public class SecuritySp {

    public static final String KEY_SE_TOKEN = "se_t";
    public static final String KEY_SE_TOKEN_EXPIRETIME = "se_t_e_t";
    public static final String KEY_SE_TOKEN_AUTO_EXPIRETIME = "se_t_a_e_t";
    public static final String KEY_SE_REFRESH_TOKEN = "se_re_t";
    public static final String KEY_SE_REFRESH_TOKEN_EXPIRETIME = "se_re_t_e_t";

    /**
     * Debug and release builds keep separate security keys in the same store under these two
     * names; getSeKey picks one.
     */
    public static final String KEY_SE_KEY_DEVELOP = "se_k_develop";
    public static final String KEY_SE_KEY_RELEASE = "se_k_release";

    /**
     * Private, so instances come only from SingletonHolder.
     */
    private SecuritySp() {

    }

    public static SecuritySp getInstance() {
        return SingletonHolder.sInstance;
    }

    public static class SingletonHolder {
        public static SecuritySp sInstance = new SecuritySp();
    }

    /**
     * Used only as the monitor of synchronized blocks; its ReentrantLock methods are not called in
     * this class.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Runs under the same monitor, so a clear cannot land between the writes of setTokenInfo.
     */
    public void clear() {
        synchronized (lock) {
            HttpKitInit.getSecuritySp().clear();
        }
    }

    /**
     * Chosen on every call from HttpKitInit.isDebug(), so getSecurityKey and putSecurityKey use
     * the key of the mode current at that moment.
     */
    public String getSeKey() {
        return HttpKitInit.isDebug() ? KEY_SE_KEY_DEVELOP : KEY_SE_KEY_RELEASE;
    }

    /**
     * Returns "" when nothing has been stored under the current mode's key.
     */
    public String getSecurityKey() {
        synchronized (lock) {
            return HttpKitInit.getSecuritySp().getString(getSeKey(), "");
        }
    }

    public void putSecurityKey(String key) {
        synchronized (lock) {
            HttpKitInit.getSecuritySp().putString(getSeKey(), key);
        }
    }

    public void putToken(String token) {
        synchronized (lock) {
            HttpKitInit.getSecuritySp().putString(KEY_SE_TOKEN, token);
        }
    }

    public String getToken() {
        synchronized (lock) {
            return HttpKitInit.getSecuritySp().getString(KEY_SE_TOKEN, "");
        }
    }

    public void putTokenExpiretime(long time) {
        synchronized (lock) {
            HttpKitInit.getSecuritySp().putLong(KEY_SE_TOKEN_EXPIRETIME, time);
        }
    }

    /**
     * 0 means no expiry time has been stored.
     */
    public long getTokenExpiretime() {
        synchronized (lock) {
            return HttpKitInit.getSecuritySp().getLong(KEY_SE_TOKEN_EXPIRETIME, 0);
        }
    }

    /**
     * This value has no setter of its own; only setTokenInfo writes it.
     */
    public long getTokenAutoExpiretime() {
        synchronized (lock) {
            return HttpKitInit.getSecuritySp().getLong(KEY_SE_TOKEN_AUTO_EXPIRETIME, 0);
        }
    }

    public void putRefreshToken(String refreshToken) {
        synchronized (lock) {
            HttpKitInit.getSecuritySp().putString(KEY_SE_REFRESH_TOKEN, refreshToken);
        }
    }

    public String getRefreshToken() {
        synchronized (lock) {
            return HttpKitInit.getSecuritySp().getString(KEY_SE_REFRESH_TOKEN, "");
        }
    }

    public void putRefreshTokenExpiretime(long time) {
        synchronized (lock) {
            HttpKitInit.getSecuritySp().putLong(KEY_SE_REFRESH_TOKEN_EXPIRETIME, time);
        }
    }

    public long getRefreshTokenExpiretime() {
        synchronized (lock) {
            return HttpKitInit.getSecuritySp().getLong(KEY_SE_REFRESH_TOKEN_EXPIRETIME, 0);
        }
    }

    /**
     * All five values are written inside one synchronized block, so no accessor of this class can
     * read a mix of old and new token data.
     */
    public void setTokenInfo(String token, String refreshToken, long tokenExpiretime, long tokenAutoExpiretime, long refreshTokenExpiretime) {
        synchronized (lock) {
            HttpKitInit.getSecuritySp().putString(KEY_SE_TOKEN, token);
            HttpKitInit.getSecuritySp().putString(KEY_SE_REFRESH_TOKEN, refreshToken);
            HttpKitInit.getSecuritySp().putLong(KEY_SE_TOKEN_EXPIRETIME, tokenExpiretime);
            HttpKitInit.getSecuritySp().putLong(KEY_SE_TOKEN_AUTO_EXPIRETIME, tokenAutoExpiretime);
            HttpKitInit.getSecuritySp().putLong(KEY_SE_REFRESH_TOKEN_EXPIRETIME, refreshTokenExpiretime);
        }
    }

}
