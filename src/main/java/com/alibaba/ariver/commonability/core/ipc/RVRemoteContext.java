package com.alibaba.ariver.commonability.core.ipc;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Client side of the common-ability IPC: keeps the callbacks waiting for a reply, by token.
 */
public class RVRemoteContext {
    public static final RVRemoteContext INSTANCE = new RVRemoteContext();

    public final Map<Long, RemoteCallback> remoteCallbackMap = new ConcurrentHashMap<>();

    private final AtomicLong tokenSeed = new AtomicLong(1);

    /**
     * Stores the callback and writes its token into the request bundle as "remote_token".
     */
    public long putCallback(Bundle request, RemoteCallback callback) {
        long token = tokenSeed.getAndIncrement();
        if (callback != null) {
            remoteCallbackMap.put(token, callback);
        }
        if (request != null) {
            request.putLong("remote_token", token);
        }
        return token;
    }
}
