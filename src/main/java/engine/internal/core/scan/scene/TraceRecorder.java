package engine.internal.core.scan.scene;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import unnamed.GeekLogger;

/**
 * Keeps the latest trace lines of the scene engine (what was loaded or decided, and when), and
 * passes each one on to the SDK log.
 */
public class TraceRecorder {

    public static volatile TraceRecorder instance;

    /**
     * Only the newest lines are kept; older ones are dropped first.
     */
    public static final int MAX_RECORDS = 200;

    public final LinkedList<String> records = new LinkedList<>();

    public static TraceRecorder getInstance() {
        if (instance == null) {
            synchronized (TraceRecorder.class) {
                if (instance == null) {
                    instance = new TraceRecorder();
                }
            }
        }
        return instance;
    }

    public void record(String message) {
        if (message == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        synchronized (records) {
            records.addLast(time + " " + message);
            while (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
        GeekLogger.logMessage(message);
    }
}
