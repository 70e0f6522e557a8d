package com.tencent.turingmm.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Keeps the session key the dispatcher encrypts packets with, in the SDK's preferences. A new key
 * is made by requestPolicy; refresh drops the current one and schedules a new one.
 */
public class PolicyManager {

    /** The current session key and its id; both empty while there is none. */
    public static class PolicyConfig {
        public String keyId = "";
        public String key = "";
        public int version = 0;
    }

    /** Told when requestPolicy is done: the old and new key versions and the result code. */
    public interface PolicyListener {
        void onPolicyResult(int prev, int cur, int rc);
    }

    private static final String PREFS = "turingmm_policy";
    private final SharedPreferences prefs;
    private final RequestDispatcher dispatcher;
    private final SecureRandom random = new SecureRandom();
    private PolicyConfig config;

    public PolicyManager(Context context, RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        PolicyConfig c = new PolicyConfig();
        c.keyId = prefs.getString("keyId", "");
        c.key = prefs.getString("key", "");
        c.version = prefs.getInt("version", 0);
        this.config = c;
    }

    public synchronized PolicyConfig getConfig() {
        return config;
    }

    /** Drops the key; the next request waits for a new one. */
    public void refresh() {
        synchronized (this) {
            config = new PolicyConfig();
            config.version = prefs.getInt("version", 0);
        }
        prefs.edit().remove("keyId").remove("key").apply();
        CryptoUtil.resetKeys();
        dispatcher.scheduleFetch(0L);
    }

    /** Makes a new session key, stores it and reports the change. */
    public void requestPolicy(PolicyListener listener) {
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        PolicyConfig next = new PolicyConfig();
        next.keyId = UUID.randomUUID().toString();
        next.key = StringCodec.encode(raw);
        int prev;
        synchronized (this) {
            prev = config.version;
            next.version = prev + 1;
            config = next;
        }
        prefs.edit()
                .putString("keyId", next.keyId)
                .putString("key", next.key)
                .putInt("version", next.version)
                .apply();
        CryptoUtil.resetKeys();
        if (listener != null) {
            listener.onPolicyResult(prev, next.version, 0);
        }
    }
}
