/*
 * When a script result arrives, cancels the pending scan timeout posted on slot 0's handler, then
 * restarts the scan with the result. Any exception is printed and passed to ErrorReporter instead
 * of being thrown to the caller.
 */
package unnamed;

public class ScriptResultListener implements ScriptResultListener4 {
    public final GeekSdkCore task;

    public ScriptResultListener(GeekSdkCore task) {
        this.task = task;
    }

    @Override
    public void accept(String result) {
        try {
            HandlerThreadPool.getInstance().getHandler0().removeCallbacks(task.scanTimeoutTask);
            task.restartScan(result);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
        }

    }
}
