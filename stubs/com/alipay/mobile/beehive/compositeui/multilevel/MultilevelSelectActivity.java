// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.compositeui.multilevel, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.compositeui.multilevel;

import android.app.Activity;
import android.os.Bundle;

/**
 * Multi-level picker screen. The beehive picker UI is not bundled, so the screen closes at once
 * and reports a cancel to the waiting callback.
 */
public class MultilevelSelectActivity extends Activity {
    public static MultilevelSelectCallBack multilevelSelectCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultilevelSelectCallBack callBack = multilevelSelectCallBack;
        multilevelSelectCallBack = null;
        if (callBack != null) {
            callBack.onCancel();
        }
        finish();
    }
}
