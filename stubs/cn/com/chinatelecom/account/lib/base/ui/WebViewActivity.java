// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.base.ui;

import android.app.Activity;
import android.os.Bundle;

import cn.com.chinatelecom.account.lib.app.helper.listener.CtListener;

/** The SDK's account page; it reports no result and closes. */
public class WebViewActivity extends Activity {
    public static CtListener a;
    private static WebViewActivity current;

    public static Activity a() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        if (a != null) a.onCallBack(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (current == this) current = null;
        super.onDestroy();
    }
}
