// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.base.ui;

import android.app.Activity;
import android.os.Bundle;

import cn.com.chinatelecom.account.lib.app.helper.listener.CtListener;

/** The SDK's QR-code login page; it reports no result and closes. */
public class QrCodeWebViewActivity extends Activity {
    public static CtListener a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (a != null) a.onCallBack(null);
        finish();
    }
}
