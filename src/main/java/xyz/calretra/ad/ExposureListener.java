package xyz.calretra.ad;

import android.view.View;

/**
 * Receives the visibility events of one tracked ad view.
 */
public interface ExposureListener {

    enum Event implements ExposureEvent {
        AD_VIEW_SHOWN,
        AD_VIEW_PAUSE,
        ADN_RECOGNIZE,
        AD_EXPOSURE
    }

    /** Called when the listener is attached to a tracker. */
    void bind(ExposureTracker tracker);

    /** The view reached the report model's exposure coverage. */
    void onEvent(ExposureEvent event, View view);

    void onRecognize(View view);

    /** The view became visible after being hidden. */
    void onShown(ExposureEvent event, View view);

    /** The view went out of sight. */
    void onPause(View view);
}
