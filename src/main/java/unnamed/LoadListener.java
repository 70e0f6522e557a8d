package unnamed;

/**
 * Result of downloading an image file: the file (a java.io.File) and the requested model.
 */
public interface LoadListener {

    void onSuccess(Object file, Object model);

    void onFailure(Exception e, Object model);
}
