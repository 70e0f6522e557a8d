/*
 * Forwards each connection callback to the callbacks taken from the client key. After a failure or
 * suspension it also asks the manager to disconnect, but only when the manager's current key
 * equals this wrapper's key, so events for another key leave the current connection alone.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ConnectionCallbackWrapper implements ConnectionCallbacks {
    public final ConnectionManager manager;
    public final ClientKey key;
    public final ConnectionCallbacks delegate;

    public ConnectionCallbackWrapper(@NonNull final ConnectionManager connectionManager, final ClientKey clientKey) {
        this.manager = connectionManager;
        this.key = clientKey;
        this.delegate = clientKey.getCallbacks();
    }

    /**
     * Uses equals on the current key; a null current key means nothing is connected, so nothing is
     * done.
     */
    private void disconnectIfCurrent() {
        final ConnectionKey current = manager.getCurrent();
        if (current != null && current.equals(key)) {
            manager.disconnect();
        }
    }

    @Override
    public void onConnected() {
        if (delegate != null) {
            delegate.onConnected();
        }
    }

    @Override
    public void onConnectionFailed() {
        if (delegate != null) {
            delegate.onConnectionFailed();
        }

        disconnectIfCurrent();
    }

    @Override
    public void onConnectionSuspended() {
        if (delegate != null) {
            delegate.onConnectionSuspended();
        }

        disconnectIfCurrent();
    }
}
