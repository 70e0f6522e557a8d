package unnamed;

/**
 * Events of a full-screen video player as it is shown and dismissed.
 */
public interface FullscreenPlayerListener {
    void onFullscreenPlayerWillPresent();

    void onFullscreenPlayerDidPresent();

    void onFullscreenPlayerWillDismiss();

    void onFullscreenPlayerDidDismiss();
}
