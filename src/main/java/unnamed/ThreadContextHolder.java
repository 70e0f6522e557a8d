/*
 * Keeps one EventLoop per thread in a ThreadLocal, reached through the single static instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThreadContextHolder {

    @NotNull
    public static final ThreadContextHolder instance;

    @NotNull
    public static final ThreadLocal<EventLoop> current;

    @Nullable
    public final EventLoop getCurrent() {
        return ThreadContextHolder.current.get();
    }

    /**
     * Lazily creates the calling thread's loop with EventLoopKt.newEventLoop and stores it, so
     * later calls on that thread return the same loop.
     */
    @NotNull
    public final EventLoop getOrCreate() {
        EventLoop el = ThreadContextHolder.current.get();
        if (el == null) {
            el = EventLoopKt.newEventLoop();
            ThreadContextHolder.current.set(el);
        }
        return el;
    }

    /**
     * Clears only the calling thread's slot, and the next getOrCreate on that thread builds a new
     * loop.
     */
    public final void clear() {
        ThreadContextHolder.current.set(null);
    }

    public final void setCurrent(@NotNull EventLoop eventLoop) {
        ThreadContextHolder.current.set(eventLoop);
    }

    static {
        current = new ThreadLocal<>();
        instance = new ThreadContextHolder();
    }
}
