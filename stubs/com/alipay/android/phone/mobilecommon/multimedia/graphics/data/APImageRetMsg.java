// Stand-in for mPaaS multimedia APImageRetMsg (vendor SDK, not served here): result code and message of an image task.
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

public class APImageRetMsg {
    public enum RETCODE {
        SUC(0), UNKNOWN_ERROR(1), DOWNLOAD_FAILED(2);

        private final int value;

        RETCODE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private RETCODE code = RETCODE.UNKNOWN_ERROR;
    private String msg;

    public RETCODE getCode() {
        return code;
    }

    public void setCode(RETCODE code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
