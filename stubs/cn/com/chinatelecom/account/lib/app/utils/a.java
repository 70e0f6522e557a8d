// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.app.utils;

import android.content.Context;

import cn.com.chinatelecom.account.lib.app.helper.listener.AuthResultListener;
import cn.com.chinatelecom.account.lib.base.entities.AuthResultModel;

/** Would open the SDK's page; the pages are not here, so the waiting listener gets a failure. */
public class a {
    public static final int CODE_UNAVAILABLE = -8100001;

    public static void a(Context context, String activityClass) {
        AuthResultListener l = cn.com.chinatelecom.account.lib.app.helper.a.a.take();
        if (l != null) {
            AuthResultModel model = new AuthResultModel();
            model.result = CODE_UNAVAILABLE;
            model.msg = n.a(CODE_UNAVAILABLE);
            l.onFail(model);
        }
    }
}
