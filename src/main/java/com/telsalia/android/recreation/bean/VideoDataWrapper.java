/*
 * Wraps a payload with an int result code. The one-argument constructor marks success, while the
 * two-argument one takes any code, including values outside the three constants.
 */
package com.telsalia.android.recreation.bean;

/**
 * 为请求底层数据后的数据结构进行包装，新增一个resultCode。
 */

public class VideoDataWrapper<T> {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_NO_MORE = 2;

    public T data;
    public int resultCode;//0-正常；1-错误；2-没有更多了

    public VideoDataWrapper(T data) {
        this.data = data;
        this.resultCode = RESULT_SUCCESS;
    }

    /**
     * Nothing ties the result to the data: an error wrapper may still hold data, and a success
     * wrapper may hold null.
     */
    public VideoDataWrapper(T data, int result) {
        this.data = data;
        this.resultCode = result;
    }

    public T getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}
