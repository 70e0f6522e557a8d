// Stand-in for the China Construction Bank pay SDK (not served here): the pay result callback.
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {
    void onSuccess(Map<String, String> resultMap);

    void onFailed(String errorMsg);
}
