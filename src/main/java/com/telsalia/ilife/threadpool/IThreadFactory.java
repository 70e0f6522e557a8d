/*
 * Holds one shared AtomicInteger counter that starts at 1 and is visible to every implementing
 * class.
 */
package com.telsalia.ilife.threadpool;

import java.util.concurrent.atomic.AtomicInteger;

public interface IThreadFactory {
    final static AtomicInteger poolNumber = new AtomicInteger(1);
}
