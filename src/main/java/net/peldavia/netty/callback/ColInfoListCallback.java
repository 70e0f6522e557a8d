/*
 * Receiver for a building's scheme-info list: onReceiveColInfoList gets the parsed list, errors go
 * to onFailure.
 */
package net.peldavia.netty.callback;

import net.peldavia.netty.callback.base.BaseCallback;
import net.peldavia.netty.protobuf.bean.res.ColInfoListResBean;

public abstract class ColInfoListCallback extends BaseCallback {

    /**
     * 获取建筑物下方案信息列表回调
     */
    public abstract void onReceiveColInfoList(ColInfoListResBean colInfoListResBean);
}
