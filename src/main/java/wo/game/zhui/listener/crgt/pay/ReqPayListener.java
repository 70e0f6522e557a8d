/*
 * Implemented to pay an order string, reporting through PayResultListener.
 */
package wo.game.zhui.listener.crgt.pay;

import android.app.Activity;

public interface ReqPayListener {

    void tradePay(final Activity activity, String orderInfo, final PayResultListener resultListener);
}
