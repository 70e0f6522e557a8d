package com.tencent.turingmm.sdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out positive request ids, unique within the process.
 */
public final class IdGenerator {
    private static final IdGenerator INSTANCE = new IdGenerator();
    private final AtomicInteger next = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFF));

    public static IdGenerator getInstance() {
        return INSTANCE;
    }

    public int nextId() {
        int id = next.incrementAndGet();
        if (id <= 0) {
            next.set(1);
            id = next.incrementAndGet();
        }
        return id;
    }
}
