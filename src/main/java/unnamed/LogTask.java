package unnamed;

/**
 * Writes one effect-log line (file prefix, tag, message) on the EffectLogger worker.
 */
public class LogTask implements Runnable {
    public final String prefix;
    public final String tag;
    public final String message;

    public LogTask(String prefix, String tag, String message) {
        this.prefix = prefix;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        EffectLogger.writeLog(prefix, tag, message);
    }
}
