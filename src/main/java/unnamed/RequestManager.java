package unnamed;

import android.content.Context;

/**
 * An {@link ImageLoader} obtained with {@link #with(Context)}.
 */
public class RequestManager extends ImageLoader {

    public RequestManager(Context context) {
        super(context);
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
