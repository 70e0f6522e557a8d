package unnamed;

/**
 * Result of locating: the located item, or an error code.
 */
public interface LocationCallback<T> {

    void onSuccess(T location);

    void onFailed(int errorCode);
}
