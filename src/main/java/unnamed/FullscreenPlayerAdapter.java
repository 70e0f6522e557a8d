package unnamed;

import androidx.annotation.Nullable;

/**
 * Gives empty defaults for every callback, so subclasses override only the events they handle. The
 * error message passed to onError may be null.
 */
public abstract class FullscreenPlayerAdapter implements FullscreenPlayerListener {
    @Override
    public void onFullscreenPlayerWillPresent() {
        // Empty implementation
    }

    @Override
    public void onFullscreenPlayerDidPresent() {
        // Empty implementation
    }

    @Override
    public void onFullscreenPlayerWillDismiss() {
        // Empty implementation
    }

    @Override
    public void onFullscreenPlayerDidDismiss() {
        // Empty implementation
    }

    public void onStop() {
        // Empty implementation
    }

    public void onError(@Nullable String s) {
        // Empty implementation
    }

    public void onClose() {
        // Empty implementation
    }
}
