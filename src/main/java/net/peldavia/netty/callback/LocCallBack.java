package net.peldavia.netty.callback;

import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.protobuf.bean.res.LocPreResBean;

/**
 * onSuccess also receives the request pId and LocPreRunnable's interval unchanged.
 */
public abstract class LocCallBack extends BaseCallback {

    /**
     * 定位结果回调
     * @param resBean 定位结果实例
     * @param pId 记录id
     * @param intervalTime  记录间隔时间(有用数据判断间隔)
     */
    public abstract void onSuccess(LocPreResBean resBean, long pId, long intervalTime);
}
