package unnamed;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.hybrid.HybridCashier;
import com.telsalia.ilife.common.hybrid.IHybridBridge;

/**
 * The router bridge of com.telsalia.ilife.common.hybrid, with the names the native modules use.
 */
public class HybridRouter extends com.telsalia.ilife.common.hybrid.HybridRouter {

    private final HybridCashier cashier = new HybridCashier();

    /** Opens the login page; the request code is the one the bridge uses for its results. */
    public void login(IContextDelegate delegate, IHybridBridge.HybridCallback callback, int requestCode, boolean needToken) {
        openLogin(delegate, callback, needToken);
    }

    /** Opens the cashier for the order. */
    public void tradePay(IContextDelegate delegate, IHybridBridge.HybridCallback callback, String orderId) {
        cashier.toCashier(delegate, callback, orderId, null);
    }

    public void onResume(IContextDelegate delegate) {
        init(delegate);
    }

    public void onDestroy(IContextDelegate delegate) {
        release(delegate);
    }
}
