package unnamed;

/**
 * Holds the shared default scheduler.
 */
public final class SchedulerHolder {

    public static final SchedulerDispatcher dispatcher = SharedDefaultDispatcher.instance;

    private SchedulerHolder() {
    }
}
