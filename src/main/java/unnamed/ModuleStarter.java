package unnamed;

/**
 * Marks the back process's modules started, once, and logs how long after the process start.
 */
public class ModuleStarter {

    private static final ModuleStarter INSTANCE = new ModuleStarter();
    private boolean started;

    public static ModuleStarter getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Logger.i("ModuleStarter", "modules started " + (System.currentTimeMillis() - AppContextHolder.mStartTime) + " ms after process start");
    }
}
