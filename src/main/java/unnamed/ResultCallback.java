/*
 * Receives integer status changes and a final CallbackResult.
 */
package unnamed;

public interface ResultCallback {
    void onStatusChanged(int status);

    void onResultReady(final CallbackResult result);
}
