package unnamed;

/**
 * Result of downloading an image file: the file (a java.io.File) and the requested model.
 */
public interface ImageLoadListener {

    void onLoadSuccess(Object file, Object model);

    void onLoadFailed(Exception e, Object model);
}
