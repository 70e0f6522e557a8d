package unnamed;

/**
 * Task executor service of the app.
 */
public class ThreadPoolService extends TaskExecutor {
}
