/*
 * Holds one outgoing request: its pid, payload, callback and priority, ordered by priority.
 */
package net.peldavia.netty.handler.base;

import net.peldavia.netty.callback.base.BaseCallback;

public class Request<T> implements Comparable<Request<T>> {
    private long pId;
    private T t;
    /**
     * Stays 0 until setPriority is called, so unset requests compare equal.
     */
    private int priority;
    private BaseCallback mBaseCallback;

    public Request(long pId, T t, BaseCallback baseCallback) {
        this.pId = pId;
        this.t = t;
        this.mBaseCallback = baseCallback;
    }

    /**
     * The natural order is ascending priority value, so a request with priority 1 sorts before one
     * with 5.
     */
    @Override
    public int compareTo(Request<T> otherObject) {
        // Returns 1 for strictly higher priority, 0 for equal priority and -1 for lower
        // priority.
        return Integer.compare(this.priority, otherObject.priority);
    }

    public BaseCallback getBaseCallback() {
        return mBaseCallback;
    }

    public long getPId() {
        return pId;
    }

    public int getPriority() {
        return priority;
    }

    public T getT() {
        return t;
    }

    public void setBaseCallback(BaseCallback baseCallback) {
        this.mBaseCallback = baseCallback;
    }

    public void setPId(long pId) {
        this.pId = pId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setT(T t) {
        this.t = t;
    }
}
