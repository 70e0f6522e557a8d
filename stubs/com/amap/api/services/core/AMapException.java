// Stand-in for the AMap (Gaode) search SDK (not served here): search failure
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SERVICE_NOT_AVAILBALE = 1901;
    private final int errorCode;

    public AMapException(String message) { this(message, CODE_AMAP_SERVICE_NOT_AVAILBALE); }
    public AMapException(String message, int errorCode) { super(message); this.errorCode = errorCode; }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return getMessage(); }
}
