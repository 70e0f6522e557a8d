/*
 * Converts a ColInfoRes message into a ColInfoResBean, matches it to the callback stored under its
 * pId and posts the result through mHandler. A code of 0 calls onSuccess, other codes call
 * onFailure with code and message, then onPostReq runs.
 */
package net.peldavia.netty.handler;

import com.peldavia.protobuf.col.sensor.ColInfo;

import java.util.Map;

import net.peldavia.netty.callback.ColInfoCallback;
import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.common.ResultCode;
import net.peldavia.netty.handler.base.BaseRunnable;
import net.peldavia.netty.protobuf.bean.res.ColInfoResBean;
import net.peldavia.netty.util.MethodUtil;

import unnamed.ChannelHandle;

public class ColInfoRunnable extends BaseRunnable {

    public ColInfoRunnable(Map<Long, BaseCallback> callbackMap, ChannelHandle channelHandle) {
        super(callbackMap, channelHandle);
    }

    @Override
    public void run() {
        ColInfo.ColInfoRes colInfoRes = (ColInfo.ColInfoRes) message;
        final ColInfoResBean bean = new ColInfoResBean();
        // MethodUtil.parse fills the bean from the protobuf builder; the base result may stay
        // null.
        MethodUtil.parse(bean, colInfoRes.toBuilder());
        if (bean.getBaseResBean() != null){
            long pId = bean.getBaseResBean().getpId();
            // A missing entry means an unknown or already answered pId; nothing is delivered.
            final BaseCallback callback = callbackMap.get(pId);
            if (callback != null){
                // Removal below does not wait for this task to run, so a repeated response with
                // the same pId finds no callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getBaseResBean().getCode() != ResultCode.SUCCESS){
                            callback.onFailure(bean.getBaseResBean().getCode(), bean.getBaseResBean().getMsg());
                        } else {
                            ((ColInfoCallback)callback).onSuccess(bean);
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
