package com.tencent.turingmm.sdk;

/**
 * Thrown by WireReader when a required field is missing or the data is malformed.
 */
public class WireException extends RuntimeException {
    public WireException(String message) {
        super(message);
    }
}
