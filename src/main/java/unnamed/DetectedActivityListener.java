/*
 * Callback interface whose single method is handed a DetectedActivity.
 */
package unnamed;

import com.google.android.gms.location.DetectedActivity;

public interface DetectedActivityListener {
    void onActivityDetected(DetectedActivity activity);
}
