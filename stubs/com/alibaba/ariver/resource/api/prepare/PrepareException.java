// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.resource.api.prepare, host runtime, not rebuilt): a failed prepare: its code, message and whether the failure screen is shown.
package com.alibaba.ariver.resource.api.prepare;

public class PrepareException extends Exception {
    private final String code;
    private final boolean needShowFail;

    public PrepareException(String code, String message, boolean needShowFail) {
        super(message);
        this.code = code;
        this.needShowFail = needShowFail;
    }

    public String getCode() {
        return code;
    }

    public boolean isNeedShowFail() {
        return needShowFail;
    }
}
