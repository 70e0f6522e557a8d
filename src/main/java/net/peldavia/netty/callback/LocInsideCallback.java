/*
 * Receiver for the in-building check: onSuccess gets the parsed LocInsideResBean, errors arrive
 * through onFailure.
 */
package net.peldavia.netty.callback;

import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.protobuf.bean.res.LocInsideResBean;

public abstract class LocInsideCallback extends BaseCallback {

    /**
     * 成功接收进筑结果返回
     */
    public abstract void onSuccess(LocInsideResBean responseBean);
}
