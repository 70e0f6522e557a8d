package unnamed;

/**
 * Result of a repository request.
 */
public interface RepositoryCallback<T> {

    void onSuccess(T data);

    void onFailed();
}
