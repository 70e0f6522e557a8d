/*
 * Parses a LocPreRes location result, optionally blanks its coordinates, and delivers it through
 * mHandler to the callback registered under the response's pId. On code 0 the LocCallBack receives
 * the bean with its pId and the interval given at construction; otherwise onFailure gets the code
 * and message. onPostReq runs after either branch, and the map entry is removed once delivery is
 * queued.
 */
package net.peldavia.netty.handler;

import android.util.Log;

import com.peldavia.protobuf.loc.LocPre;

import java.util.Map;

import net.peldavia.netty.callback.LocCallBack;
import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.common.ResultCode;
import net.peldavia.netty.handler.base.BaseRunnable;
import net.peldavia.netty.protobuf.bean.res.LocPreResBean;
import net.peldavia.netty.util.MethodUtil;

import unnamed.ChannelHandle;

/**
 * <p>定位获取结果回调
 */
public class LocPreRunnable extends BaseRunnable {

    /**
     * When false, the latitude and longitude handed to the callback and the log are both zero.
     */
    private boolean isNeedShowLoc;
    /**
     * Passed through unchanged as the interval argument of LocCallBack.onSuccess.
     */
    long mIntervalTime;

    public LocPreRunnable(Map<Long, BaseCallback> callbackMap, ChannelHandle channelHandle, long intervalTime, boolean isNeedShowLoc) {
        super(callbackMap, channelHandle);
        this.mIntervalTime = intervalTime;
        this.isNeedShowLoc = isNeedShowLoc;
    }

    @Override
    public void run() {
        LocPre.LocPreRes messageRes = (LocPre.LocPreRes) message;
        final LocPreResBean bean = new LocPreResBean();
        // MethodUtil.parse copies the protobuf fields into the bean; the base result can stay
        // null.
        MethodUtil.parse(bean, messageRes.toBuilder());
        if (bean.getBaseResBean() != null){
            // 不需要显示位置时清空经纬度
            if (!isNeedShowLoc){
                // Blanking happens before logging, so the log line then shows 0.0,0.0.
                bean.setLat(0);
                bean.setLon(0);
            }
            Log.i("HMLocService", "得到后台的经纬度: " + bean.getLat() + "," + bean.getLon());
            // 获取结果反馈成功调用
            final long pId = bean.getBaseResBean().getpId();
            // Null when no request with this pId is pending; the result is then only logged.
            final BaseCallback callback = callbackMap.get(pId);
            if (callback != null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The stored callback must be a LocCallBack for the success cast to hold.
                        if (bean.getBaseResBean().getCode() == ResultCode.SUCCESS){
                            // code正常结果
                            ((LocCallBack)callback).onSuccess(bean, pId, mIntervalTime);
                        } else {
                            // code异常返回
                            callback.onFailure(bean.getBaseResBean().getCode(), bean.getBaseResBean().getMsg());
                        }
                        callback.onPostReq();
                    }
                });
                // 删除定位反馈模式记录
                callbackMap.remove(pId);
            }
        }
    }
}
