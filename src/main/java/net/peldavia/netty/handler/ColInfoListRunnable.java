/*
 * Turns a ColInfoListRes message into a ColInfoListResBean, looks up the callback registered under
 * the response's pId and hands delivery to mHandler. Code 0 goes to onReceiveColInfoList, any
 * other code to onFailure, and onPostReq follows either way.
 */
package net.peldavia.netty.handler;

import com.peldavia.protobuf.col.sensor.ColInfoList;

import java.util.Map;

import net.peldavia.netty.callback.ColInfoListCallback;
import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.common.ResultCode;
import net.peldavia.netty.handler.base.BaseRunnable;
import net.peldavia.netty.protobuf.bean.res.ColInfoListResBean;
import net.peldavia.netty.util.MethodUtil;

import unnamed.ChannelHandle;

public class ColInfoListRunnable extends BaseRunnable {

    public ColInfoListRunnable(Map<Long, BaseCallback> callbackMap, ChannelHandle channelHandle) {
        super(callbackMap, channelHandle);
    }

    @Override
    public void run() {
        // message is set by BaseRunnable before run; it must be a ColInfoListRes or this cast
        // throws.
        ColInfoList.ColInfoListRes colInfoListRes = (ColInfoList.ColInfoListRes) message;
        final ColInfoListResBean bean = new ColInfoListResBean();
        MethodUtil.parse(bean, colInfoListRes.toBuilder());
        // Without a base result there is no pId, so the response is dropped and the waiting
        // callback stays in the map.
        if (bean.getBaseResBean() != null){
            long pId = bean.getBaseResBean().getpId();
            final BaseCallback callback = callbackMap.get(pId);
            if (callback != null){
                // The callback under this pId must be a ColInfoListCallback for the success cast.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bean.getBaseResBean().getCode() != ResultCode.SUCCESS){
                            callback.onFailure(bean.getBaseResBean().getCode(), bean.getBaseResBean().getMsg());
                        } else {
                            ((ColInfoListCallback)callback).onReceiveColInfoList(bean);
                        }
                        // Runs after both outcomes, so it is the single end-of-request signal.
                        callback.onPostReq();
                    }
                });
                // 删除反馈模式记录
                callbackMap.remove(pId);
            }
        }

    }
}
