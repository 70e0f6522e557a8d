package xyz.calretra.common.v2.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its context weakly; messages are dropped once the context is
 * gone.
 */
public abstract class WeakReferenceHandler extends Handler {
    private final WeakReference<Context> mContextRef;

    public WeakReferenceHandler(Context context) {
        super(Looper.getMainLooper());
        mContextRef = new WeakReference<>(context);
    }

    public Context getContext() {
        return mContextRef.get();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (mContextRef.get() != null) {
            scopeHandleMessage(msg);
        }
    }

    public abstract void scopeHandleMessage(Message msg);
}
