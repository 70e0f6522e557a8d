// Stand-in for the mPaaS media engine MMNativeException (vendor SDK, not served here): a native call failure with its code.
package com.alipay.streammedia.mmengine;

public class MMNativeException extends Exception {
    public enum NativeExceptionCode {
        RUNTIME_ERROR(-1), UNKNOWN(-2);

        private final int code;

        NativeExceptionCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final int code;

    public MMNativeException() {
        this(NativeExceptionCode.UNKNOWN.getCode());
    }

    /** A negative result code returned by a native call. */
    public MMNativeException(int code) {
        super("native error " + code);
        this.code = code;
    }

    public MMNativeException(NativeExceptionCode code, Throwable cause) {
        super(code.name(), cause);
        this.code = code.getCode();
    }

    public int getCode() {
        return code;
    }
}
