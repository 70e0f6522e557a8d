package unnamed;

import java.io.Closeable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher backed by its own thread pool. The constructor takes the pool sizes and a
 * name; a value left out (bit set in mask: 1 core size, 2 max size, 4 name) takes its default:
 * the processor count (at least 2), a large maximum, and "DefaultDispatcher".
 * {@link #createDispatcher(int)} hands out a view that runs at most that many blocks at once.
 */
public class SchedulerDispatcher extends CoroutineDispatcher implements Closeable {

    private static final int DEFAULT_MAX_POOL_SIZE = 128;

    private final ThreadPoolExecutor executor;
    private final String schedulerName;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName) {
        this.schedulerName = schedulerName;
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, schedulerName + "-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        int core = Math.max(1, corePoolSize);
        executor = new ThreadPoolExecutor(core, Math.max(core, maxPoolSize), 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        executor.allowCoreThreadTimeOut(true);
    }

    /** The defaults form: see the class comment for mask. */
    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName, int mask,
                               DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Math.max(2, Runtime.getRuntime().availableProcessors()) : corePoolSize,
                (mask & 2) != 0 ? DEFAULT_MAX_POOL_SIZE : maxPoolSize,
                (mask & 4) != 0 ? "DefaultDispatcher" : schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        executor.execute(block);
    }

    /** A dispatcher on this pool that runs at most parallelism blocks at the same time. */
    public CoroutineDispatcher createDispatcher(int parallelism) {
        if (parallelism <= 0) {
            throw new IllegalArgumentException("Expected positive parallelism level, but have " + parallelism);
        }
        return limitedParallelism(parallelism);
    }

    @Override
    public void close() {
        executor.shutdown();
    }

    @Override
    public String toString() {
        return super.toString() + "[scheduler = " + schedulerName + "]";
    }
}
