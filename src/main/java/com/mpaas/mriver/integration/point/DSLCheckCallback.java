package com.mpaas.mriver.integration.point;

import androidx.annotation.Keep;

/**
 * 核验成功后续业务操作
 */
@Keep
public interface DSLCheckCallback {
    /**
     * 核验结果回调
     * @param isSuccess true成功，false失败
     */
    void onDSLCheckFinish(boolean isSuccess);
}
