// Stand-in for the mPaaS framework (com.alipay.mobile.framework.app.ui, not served here): base activity of mPaaS screens; a plain Activity.
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
