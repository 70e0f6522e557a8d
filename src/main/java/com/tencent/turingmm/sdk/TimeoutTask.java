/*
 * Ends a request whose timeout fired, unless a response or failure already took it out of
 * requestMap.
 */
package com.tencent.turingmm.sdk;

public class TimeoutTask implements Runnable {
    public final RequestDispatcher gateway;
    public final RequestDispatcher.Request2 request;

    public TimeoutTask(RequestDispatcher gt, RequestDispatcher.Request2 r) {
        this.gateway = gt;
        this.request = r;
    }

    @Override
    public void run() {
        // pollRequest removes the entry under the map's lock; null means the request was already
        // handled.
        RequestDispatcher.Request2 r = RequestDispatcher.pollRequest(this.gateway, this.request.id);

        if (r == null) {
            return;
        } else {
            // The default code is -21000020, and -21050000 applies only when the request's
            // timedOut flag is set; retryOnTimeout is passed as the listener's isSync argument.
            int rc = -21000020;
            if (r.timedOut) {
                rc = -21050000; // 超时
            }
            RequestDispatcher.notifyRequestFor(this.gateway, this.request.retryOnTimeout, r, rc, 0, null);
        }
    }
}
