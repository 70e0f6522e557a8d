/*
 * Receiver for a ColPointDel response: onSuccess gets the parsed bean, other codes reach
 * onFailure.
 */
package net.peldavia.netty.callback;

import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.protobuf.bean.res.ColPointDelResBean;

public abstract class ColPointDelCallback extends BaseCallback {

    /**
     * 成功接收结果返回
     */
    public abstract void onSuccess(ColPointDelResBean resBean);
}
