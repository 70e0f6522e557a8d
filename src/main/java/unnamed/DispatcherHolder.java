/*
 * Holds coroutine dispatchers in static fields that are filled once at class load and returned by
 * plain getters. The warm-up methods have empty bodies, so calling one only forces this class to
 * initialize and build its dispatchers.
 */
package unnamed;

import kotlin.jvm.JvmStatic;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public final class DispatcherHolder {
    public static final DispatcherHolder INSTANCE = new DispatcherHolder();

    @NotNull
    public static final CoroutineDispatcher mainDispatcher = DefaultDispatcherFactory.create();

    @NotNull
    public static final CoroutineDispatcher unconfinedDispatcher = UnconfinedDispatcher.INSTANCE;

    @NotNull
    public static final CoroutineDispatcher ioDispatcher;

    @NotNull
    public static final CoroutineDispatcher getMainDispatcher() {
        return mainDispatcher;
    }

    @NotNull
    public static final CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }

    @JvmStatic
    public static final void warmUpMain() {
    }

    @JvmStatic
    public static final void warmUpUnconfined() {
    }

    static {
        // Static field initializers and this block run in source order, so the IO dispatcher is
        // read from the shared default dispatcher after the fields above are set.
        ioDispatcher = SharedDefaultDispatcher.instance.getDispatcher();
    }

    @NotNull
    public static final SchedulerDispatcher getDefaultScheduler() {
        // Unlike the other getters, this one reads SchedulerHolder on each call instead of a field
        // of this class.
        return SchedulerHolder.dispatcher;
    }

    @JvmStatic
    public static final void warmUpIo() {
    }

    @JvmStatic
    public static final void warmUpDefault() {
    }

    @NotNull
    public static final CoroutineDispatcher getUnconfinedDispatcher() {
        return unconfinedDispatcher;
    }
}
