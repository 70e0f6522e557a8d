/*
 * Wraps a server response: a numeric result code, a message, an error text, and a typed data
 * payload, where code 0 means success.
 */
package wo.game.zhui.model;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import wo.game.zhui.net.StringNullAdapterFactory;

public class BaseDataBean<T> implements Serializable {

    public static final int CODE_SUCCESS = 0;
    public int resultCode;
    public String resultMsg;
    /**
     * The payload is deserialized through StringNullAdapterFactory instead of Gson's default
     * adapter for T.
     */
    @JsonAdapter(StringNullAdapterFactory.class)
    public T data;
    public String err;


    public String codeStr() {
        return resultCode+"";
    }

    /**
     * Accessors use short names such as getCode and getMsg, but Gson reads and writes the
     * resultCode and resultMsg field names.
     */
    public int getCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }

    public String getErr() {
        return err;
    }

    public String getMsg() {
        return resultMsg;
    }

    public void setCode(int code) {
        resultCode = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErr(String err) {
        this.err = err;
    }


    public void setMsg(String msg) {
        resultMsg = msg;
    }

    public boolean success() {
        return resultCode == 0;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
