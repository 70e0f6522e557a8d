package unnamed;

/**
 * Starts locating for a selection list's location row and reports the located item.
 */
public interface LocationStarter<T> extends LocationService<T> {
}
