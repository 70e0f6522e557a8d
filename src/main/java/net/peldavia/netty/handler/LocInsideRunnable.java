/*
 * Parses a LocInsideBuildRes into a LocInsideResBean, finds the callback registered for its pId
 * and delivers the outcome through mHandler. A code of 0 goes to onSuccess, other codes to
 * onFailure, and onPostReq always follows. The map entry is removed as soon as delivery is queued.
 */
package net.peldavia.netty.handler;

import com.peldavia.protobuf.loc.LocInsideBuild;

import java.util.Map;

import net.peldavia.netty.callback.LocInsideCallback;
import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.common.ResultCode;
import net.peldavia.netty.handler.base.BaseRunnable;
import net.peldavia.netty.protobuf.bean.res.LocInsideResBean;
import net.peldavia.netty.util.MethodUtil;

import unnamed.ChannelHandle;

public class LocInsideRunnable extends BaseRunnable {

    public LocInsideRunnable(Map<Long, BaseCallback> callbackMap, ChannelHandle channelHandle) {
        super(callbackMap, channelHandle);
    }

    @Override
    public void run() {
        // message is supplied by BaseRunnable and must be a LocInsideBuildRes for this cast.
        LocInsideBuild.LocInsideBuildRes messageRes = (LocInsideBuild.LocInsideBuildRes) message;
        final LocInsideResBean bean = new LocInsideResBean();
        MethodUtil.parse(bean, messageRes.toBuilder());
        // A response lacking the base result carries no pId and is dropped; its callback remains
        // registered.
        if (bean.getBaseResBean() != null){
            // 获取结果反馈成功调用
            long pId = bean.getBaseResBean().getpId();
            final BaseCallback callback = callbackMap.get(pId);
            // Null when the pId was never registered or was already answered, so duplicates are
            // ignored.
            if (callback != null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only ResultCode.SUCCESS (0) counts as success; codes such as 5001 take
                        // the failure branch.
                        if (bean.getBaseResBean().getCode() != ResultCode.SUCCESS){
                            // code异常返回
                            callback.onFailure(bean.getBaseResBean().getCode(), bean.getBaseResBean().getMsg());
                        } else {
                            // code正常结果
                            ((LocInsideCallback)callback).onSuccess(bean);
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
