package unnamed;

/**
 * Told when an image has been set on its ImageView, or failed.
 */
public interface ImageLoadCallback {

    void onSuccess();

    void onError(Exception e);
}
