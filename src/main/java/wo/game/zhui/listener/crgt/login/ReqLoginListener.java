/*
 * Implemented to run a login for a context, reporting through ReqResultListener.
 */
package wo.game.zhui.listener.crgt.login;

import android.content.Context;

public interface ReqLoginListener {

    void routerLogin(final Context context, final ReqResultListener resultListener);
}
