package com.telsalia.ilife.plugin.trip.usecase;

/**
 * Error of a trip request: the server (or HTTP) code and its message.
 */
public class TripException extends Exception {
    private final int code;

    public TripException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
