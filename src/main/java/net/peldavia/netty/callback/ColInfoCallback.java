/*
 * Receiver for one scheme-info query: onSuccess gets the parsed bean, errors arrive through
 * onFailure.
 */
package net.peldavia.netty.callback;

import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.protobuf.bean.res.ColInfoResBean;

public abstract class ColInfoCallback extends BaseCallback {

    /**
     * 方案信息查询回调
     * @param colInfoResBean
     */
    public abstract void onSuccess(ColInfoResBean colInfoResBean);
}
