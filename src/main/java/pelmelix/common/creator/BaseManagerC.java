package pelmelix.common.creator;

import android.content.Context;

/**
 * Base of the SDK's managers: created once with a context, backed by an implementation object,
 * and unusable once the SDK's licence period has run out.
 */
public abstract class BaseManagerC {

    /** Licence end (epoch ms); 0 means no end. */
    public static long sExpireTime = 0L;

    private Object mImpl;

    public abstract void onCreate(Context context);

    protected void setImpl(Object impl) {
        mImpl = impl;
    }

    protected Object getImpl() {
        return mImpl;
    }

    public boolean isExpired() {
        return sExpireTime > 0 && System.currentTimeMillis() > sExpireTime;
    }
}
