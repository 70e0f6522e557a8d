package com.telsalia.ilife.http.kit.common;

/**
 * Single-method callback; each implementation decides what onVerification does.
 */
public interface IVerificationCallBack {
    void onVerification();
}
