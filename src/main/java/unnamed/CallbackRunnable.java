/*
 * Runnable that, when run, calls release on the CellShopScanner singleton.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    @Override
    public void run() {
        CellShopScanner.getInstance().release();
    }

    public CallbackRunnable(GeekSdkCore scheduler) {
    }
}
