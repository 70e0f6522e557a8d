package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an operation on a channel (connect, write, close). Listeners added after it has
 * finished are told at once.
 */
public class dwy implements ChannelFuture {
    private final dwt channel;
    private final List<Object> listeners = new ArrayList<>();
    private boolean done;
    private boolean success;
    private Throwable cause;

    public dwy(dwt channel) {
        this.channel = channel;
    }

    /** The channel of the operation. */
    public dwt aPy() {
        return channel;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized boolean isSuccess() {
        return done && success;
    }

    public synchronized Throwable cause() {
        return cause;
    }

    /** Adds a listener. */
    public dwy a(dwz listener) {
        addAny(listener);
        return this;
    }

    @Override
    public dwy addListener(ChannelFutureListener listener) {
        addAny(listener);
        return this;
    }

    /** Waits until the operation has finished. */
    public dwy aQm() throws InterruptedException {
        synchronized (this) {
            while (!done) {
                wait();
            }
        }
        return this;
    }

    public void setSuccess() {
        finish(true, null);
    }

    public void setFailure(Throwable t) {
        finish(false, t);
    }

    private void addAny(Object listener) {
        boolean now;
        synchronized (this) {
            now = done;
            if (!now) listeners.add(listener);
        }
        if (now) notifyListener(listener);
    }

    private void finish(boolean ok, Throwable t) {
        List<Object> toNotify;
        synchronized (this) {
            if (done) return;
            done = true;
            success = ok;
            cause = t;
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        for (Object l : toNotify) {
            notifyListener(l);
        }
    }

    private void notifyListener(Object listener) {
        try {
            if (listener instanceof dwz) {
                ((dwz) listener).operationComplete(this);
            } else if (listener instanceof ChannelFutureListener) {
                ((ChannelFutureListener) listener).operationComplete(this);
            }
        } catch (Throwable ignored) {
        }
    }
}
