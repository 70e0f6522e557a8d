/*
 * Callbacks for a connection that succeeds with a Bundle, fails with a ConnectionResult, or is
 * suspended with an int code.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionListener {
    void onConnected(Bundle bundle);

    void onConnectionFailed(ConnectionResult connectionResult);

    void onConnectionSuspended(int i);
}
