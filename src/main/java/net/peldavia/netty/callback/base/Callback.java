package net.peldavia.netty.callback.base;

/**
 * Handlers call onFailure or the success method, then always onPostReq.
 */
public interface Callback {

    /**
     * 请求前调用
     */
    void onPreReq();

    /**
     * 请求失败时回调
     * @param code  失败状态码
     * @param msg   失败信息
     */
    void onFailure(int code, String msg);

    /**
     * 请求结束后调用
     */
    void onPostReq();
}
