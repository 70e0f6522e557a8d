package unnamed;

import android.os.Looper;

/**
 * A {@link BaseHandler} whose slow-message log lines carry its name.
 */
public class NamedHandler extends BaseHandler {

    public NamedHandler(long slowMillis, Looper looper, String name) {
        super(slowMillis, looper);
        this.name = name;
    }
}
