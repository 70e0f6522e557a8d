package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly. Messages go to {@link #onHandleMessage}, which by default
 * passes them on to {@link #onMessage}; the owner is null there once it has been collected.
 * Posted Runnables run as with any Handler.
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        this(owner, Looper.getMainLooper());
    }

    public WeakHandler(T owner, Looper looper) {
        super(looper);
        this.owner = new WeakReference<>(owner);
    }

    public T getOwner() {
        return owner.get();
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.getCallback() != null) {
            super.dispatchMessage(msg);
        } else {
            onHandleMessage(owner.get(), msg);
        }
    }

    protected void onHandleMessage(T owner, Message msg) {
        onMessage(owner, msg);
    }

    protected void onMessage(T owner, Message msg) {
    }
}
