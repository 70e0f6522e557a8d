package unnamed;

/**
 * A locating source handed to the selection model factory.
 */
public interface LocationService<T> extends Locator<T> {
}
