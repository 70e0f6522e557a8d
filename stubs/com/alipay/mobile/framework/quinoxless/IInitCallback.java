// Stand-in for the mPaaS Quinoxless framework (host runtime, not served here): told when framework init has finished.
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {
    void onPostInit();
}
