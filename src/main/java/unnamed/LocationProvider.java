package unnamed;

/**
 * Starts locating and reports the result to the callback.
 */
public interface LocationProvider<T> extends LocationService<T> {

    void startLocation(LocationCallback<T> callback);
}
