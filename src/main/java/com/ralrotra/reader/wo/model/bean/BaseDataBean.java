package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;

/**
 * Common wrapper of every reader API response: a code, a message and the typed payload.
 * A code of 0 means success.
 */
public class BaseDataBean<T> implements Serializable {
    public static final int CODE_SUCCESS = 0;
    public int code = -1;
    public String msg;
    public T data;
    public String err;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The error text: err when the server sent one, otherwise msg.
     */
    public String getErr() {
        return err != null ? err : msg;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public boolean success() {
        return code == CODE_SUCCESS;
    }
}
