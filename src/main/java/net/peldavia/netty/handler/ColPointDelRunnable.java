/*
 * Parses a ColPointDelRes into a ColPointDelResBean and routes it to the callback registered under
 * the response's pId via mHandler. Success (code 0) calls onSuccess, anything else onFailure, and
 * onPostReq closes the request in both cases.
 */
package net.peldavia.netty.handler;

import com.peldavia.protobuf.col.sensor.ColPointDel;

import java.util.Map;

import net.peldavia.netty.callback.ColPointDelCallback;
import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.common.ResultCode;
import net.peldavia.netty.handler.base.BaseRunnable;
import net.peldavia.netty.protobuf.bean.res.ColPointDelResBean;
import net.peldavia.netty.util.MethodUtil;

import unnamed.ChannelHandle;

public class ColPointDelRunnable extends BaseRunnable {

    public ColPointDelRunnable(Map<Long, BaseCallback> callbackMap, ChannelHandle channelHandle) {
        super(callbackMap, channelHandle);
    }

    @Override
    public void run() {
        // message comes from BaseRunnable and must hold a ColPointDelRes, otherwise this cast
        // throws.
        ColPointDel.ColPointDelRes colPointDelRes = (ColPointDel.ColPointDelRes) message;
        final ColPointDelResBean bean = new ColPointDelResBean();
        MethodUtil.parse(bean, colPointDelRes.toBuilder());
        // No base result means no pId to match, so the response is ignored and the map is left
        // unchanged.
        if (bean.getBaseResBean() != null){
            long pId = bean.getBaseResBean().getpId();
            final BaseCallback callback = callbackMap.get(pId);
            // Each pId is answered at most once: the entry is removed right after posting, so
            // later responses with that pId are dropped.
            if (callback != null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback stored for this pId must be a ColPointDelCallback, or the
                        // success cast fails.
                        if (bean.getBaseResBean().getCode() != ResultCode.SUCCESS){
                            callback.onFailure(bean.getBaseResBean().getCode(), bean.getBaseResBean().getMsg());
                        } else {
                            ((ColPointDelCallback)callback).onSuccess(bean);
                        }
                        callback.onPostReq();
                    }
                });
                // 删除反馈模式记录
                callbackMap.remove(pId);
            }
        }
    }
}
