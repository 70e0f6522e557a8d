package com.telsalia.router.autofillparam;

import com.telsalia.router.ParamBuilder;

/**
 * One request to a param provider: which method is asked for, where the answer goes, and whether
 * the provider is done.
 */
public class MethodPostcard {

    /** Told once, when the provider sets its result. */
    public interface OnResultListener {
        void onResult(MethodPostcard postcard);
    }

    private final String path;
    private final String methodName;
    private final ParamBuilder resultBuilder = new ParamBuilder();
    private OnResultListener listener;
    private boolean done;
    private boolean result;

    public MethodPostcard(String path, String methodName) {
        this.path = path;
        this.methodName = methodName;
    }

    public String getPath() {
        return path;
    }

    public String getMethodName() {
        return methodName;
    }

    public ParamBuilder getResultBuilder() {
        return resultBuilder;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the request answered; only the first call counts.
     */
    public void setResult(boolean result) {
        OnResultListener l;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.result = result;
            l = listener;
        }
        if (l != null) {
            l.onResult(this);
        }
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized boolean getResult() {
        return result;
    }
}
