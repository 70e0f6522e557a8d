package com.tencent.turingmm.sdk;

import java.util.ArrayDeque;

/**
 * Commands pushed by the server, in arrival order, for the SDK to take up later.
 */
public final class TaskQueue {

    public static final class Entry {
        public final long delayMillis;
        public final int seqNo;
        public final RequestParams params;
        public final long addedAt;

        Entry(long delayMillis, int seqNo, RequestParams params) {
            this.delayMillis = delayMillis;
            this.seqNo = seqNo;
            this.params = params;
            this.addedAt = System.currentTimeMillis();
        }
    }

    private static final int MAX = 32;
    private final ArrayDeque<Entry> entries = new ArrayDeque<>();

    /** Null params (a payload that could not be decoded) are dropped. The oldest go past 32. */
    public synchronized void add(long delayMillis, int seqNo, RequestParams params) {
        if (params == null) {
            return;
        }
        if (entries.size() >= MAX) {
            entries.pollFirst();
        }
        entries.addLast(new Entry(delayMillis, seqNo, params));
    }
}
