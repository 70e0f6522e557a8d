package net.peldavia.netty.protobuf.bean.base.res;

/**
 * The common response header: the pId of the request it answers, a result code and a message.
 */
public class BaseResBean {
    private long pId;
    private int code;
    private String msg;

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
