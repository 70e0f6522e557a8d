package unnamed;

/**
 * Result of loading data.
 */
public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailed();
}
