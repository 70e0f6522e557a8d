/*
 * Runs submitted tasks one at a time, in submission order, on a single shared worker thread.
 */
package wo.game.zhui.analytics.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(1);

    public static void execute(Runnable runnable){
        EXECUTOR.execute(runnable);
    }

}
