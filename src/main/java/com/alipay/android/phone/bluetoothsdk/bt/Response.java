/*
 * Builds the JSON payloads that bridge replies carry. success() sets success to true. error()
 * stores the code under error and the text under both message and errorMessage. append adds extra
 * fields and returns the same instance for chaining. The Message constants pair fixed codes with
 * texts for error(Message) and for socket callbacks. Code 3 is shared by PAIR_EXCEPTION,
 * CANCEL_PAIR_EXCEPTION and UNKNOWN, so only the text tells these apart.
 */
package com.alipay.android.phone.bluetoothsdk.bt;

import com.alibaba.fastjson.JSONObject;

/**
 * 通用的返回结果
 */
public class Response {
    public final static Response.Message DEVICE_NOT_FOUND = Response.Message.createMessage(10002, "device no found");
    public final static Response.Message PERMISSION_DENIED = Response.Message.createMessage(10019, "位置权限未开启");
    public final static Response.Message SOCKET_EXISTED = Response.Message.createMessage(60001, "socket existed");
    public final static Response.Message SOCKET_NO_EXISTED = Response.Message.createMessage(60002, "socket no existed or socket has closed");
    public final static Response.Message DEVICE_NOT_SUPPORT = Response.Message.createMessage(60003, "device is not classic");
    public final static Response.Message OPERATION_TIMEOUT = Response.Message.createMessage(60005, "operation timeout");
    public final static Response.Message USER_DENIED = Response.Message.createMessage(60006, "device boned failed");
    public final static Response.Message CONNECT_ERROR = Response.Message.createMessage(60007, "socket might closed or timeout, read ret: -1");
    public final static Response.Message WRITE_ERROR = Response.Message.createMessage(60009, "write failed");
    public final static Response.Message UNKNOWN_SOCKET_PARAM = Response.Message.createMessage(600010, "unknown socket param! please check socket param");
    public final static Response.Message ILLEGAL_DEVICE_ADDRESS = Response.Message.createMessage(600011, "illegal device address");
    public final static Response.Message NOT_CONNECTED = Response.Message.createMessage(60012, "socket not connected yet !");
    public final static Response.Message NOT_PAIR = Response.Message.createMessage(600013, "device must pair before connect");
    public final static Response.Message SERVER_SOCKET_INTERRUPTED = Response.Message.createMessage(1, "server socket has interrupted");
    public final static Response.Message CLOSE_BY_API = Response.Message.createMessage(2, "socket closed by api");
    public final static Response.Message PAIR_EXCEPTION = Response.Message.createMessage(3, "pair failed! ");
    public final static Response.Message CANCEL_PAIR_EXCEPTION = Response.Message.createMessage(3, "cancel pair failed! ");
    public final static Response.Message DEVICE_DISCONNECTED = Response.Message.createMessage(4, "device disconnected!");
    public final static Response.Message UNKNOWN = Response.Message.createMessage(3, "unknown error!");

    /**
     * toJSONObject returns this object itself, so appending after a reply has been sent changes
     * the same object.
     */
    public JSONObject mContent = new JSONObject();

    /**
     * For example, error(60002, "x") produces {"error":60002,"message":"x","errorMessage":"x"}.
     */
    public static Response error(int errCode, String message) {
        Response response = new Response();
        response.mContent.put("error", errCode);
        response.mContent.put("message", message);
        response.mContent.put("errorMessage", message);
        return response;
    }

    /**
     * Copies the code and text out of a shared constant such as SOCKET_NO_EXISTED.
     */
    public static Response error(Message message) {
        return error(message.code, message.message);
    }

    /**
     * Has no error key; callers can add result data with append, for example
     * success().append("devices", list).
     */
    public static Response success() {
        Response response = new Response();
        response.mContent.put("success", true);
        return response;
    }

    public Response append(String key, Object value) {
        mContent.put(key, value);
        return this;
    }

    /**
     * Code and text pair; the shared constants above are its only instances created here.
     */
    public static class Message {
        public int code;
        public String message;

        public static Message createMessage(int code, String message) {
            Message m = new Message();
            m.code = code;
            m.message = message;
            return m;
        }
    }

    public JSONObject toJSONObject() {
        return mContent;
    }
}
