package unnamed;

/**
 * The event loop of one thread.
 */
public final class ThreadEventLoop extends EventLoop {
    private final Thread thread;

    public ThreadEventLoop(Thread thread) {
        this.thread = thread;
    }

    public Thread getThread() {
        return thread;
    }
}
