package unnamed;

/**
 * Told when the activity it was registered with is destroyed.
 */
public interface ActivityDestroyListener {
    void onActivityDestroy();
}
