package unnamed;

/**
 * Observes an image request; returning true means the callback handled the result itself.
 */
public interface ImageListener<T> {

    boolean onLoadFailed(LoadError error, Object model, Target<T> target, boolean isFirstResource);

    boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource);
}
