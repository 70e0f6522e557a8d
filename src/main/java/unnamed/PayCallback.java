package unnamed;

/**
 * Result of a payment.
 */
public interface PayCallback {

    void onSuccess(boolean paid);

    void onFailed(int code, String message);
}
