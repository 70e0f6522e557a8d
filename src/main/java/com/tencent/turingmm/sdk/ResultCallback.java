package com.tencent.turingmm.sdk;

/**
 * Result of Engine.send: the protocol version, the packet flags, the transport error (0 when the
 * server answered), the server's status for the command, and the decoded reply (or null).
 */
public interface ResultCallback {
    void onResult(int ver, int flags, int errInfo, int errCode, RequestParams reply);
}
