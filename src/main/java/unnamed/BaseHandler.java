package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A handler that logs every message whose handling takes longer than the given limit.
 */
public class BaseHandler extends Handler {

    private final long slowMillis;
    protected String name = "BaseHandler";

    public BaseHandler(long slowMillis, Looper looper) {
        super(looper);
        this.slowMillis = slowMillis;
    }

    @Override
    public void dispatchMessage(Message msg) {
        int what = msg.what;
        long start = SystemClock.uptimeMillis();
        super.dispatchMessage(msg);
        long spent = SystemClock.uptimeMillis() - start;
        if (spent > slowMillis) {
            Logger.w(name, "message " + what + " took " + spent + " ms");
        }
    }
}
