package unnamed;

/**
 * The locating source a location row of a selection list uses: finds the current position as an
 * item of type T and reports it to the callback.
 */
public interface Locator<T> {

    void startLocation(LocationCallback<T> callback);
}
