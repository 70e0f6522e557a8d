/*
 * Helpers that create an event loop bound to the current thread, and report when the current
 * thread's loop next has work.
 */
package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

public final class EventLoopKt {
    @NotNull
    public static final EventLoop newEventLoop() {
        return new ThreadEventLoop(Thread.currentThread());
    }

    @InternalCoroutinesApi
    public static final long nextEventTime() {
        EventLoop eventLoop = ThreadContextHolder.instance.getCurrent();
        // Long.MAX_VALUE means no event is pending, and it is returned when the thread has no
        // event loop.
        return eventLoop != null ? eventLoop.nextTime() : Long.MAX_VALUE;
    }
}
