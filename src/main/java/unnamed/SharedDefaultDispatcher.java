/*
 * Shared coroutine scheduler, exposed as one static instance plus a dispatcher whose parallelism
 * comes from a system property. It names itself DefaultDispatcher.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

public final class SharedDefaultDispatcher extends SchedulerDispatcher {

    @Override
    public void close() {
        // Closing is rejected, so this process-wide scheduler stays usable by every caller.
        throw new UnsupportedOperationException("DefaultDispatcher cannot be closed");
    }

    @Override
    @NotNull
    public String toString() {
        return "DefaultDispatcher";
    }

    @InternalCoroutinesApi
    @NotNull
    public final String defaultToString() {
        return super.toString();
    }

    @NotNull
    public final CoroutineDispatcher getDispatcher() {
        return dispatcher;
    }

    public SharedDefaultDispatcher() {
        super(0, 0, null, 7, null);
    }

    static {
        // instance is assigned before dispatcher is computed. The property default is derived from
        // 64 and the available processor count, and the resulting parallelism is passed to
        // createDispatcher.
        SharedDefaultDispatcher shared = new SharedDefaultDispatcher();
        instance = shared;
        String propertyName = "kotlinx.coroutines.io.parallelism";
        int defaultValue = IntMath.coerceAtLeast(64, SystemProperties2.getAvailableProcessors());
        int parallelism = SystemProperties2.getIntProperty(propertyName, defaultValue, 0, 0, 12, null);
        dispatcher = shared.createDispatcher(parallelism);
    }

    @NotNull
    public static final CoroutineDispatcher dispatcher;
    public static final SharedDefaultDispatcher instance;
}
