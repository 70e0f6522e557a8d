package unnamed;

/**
 * Result of an {@link ewq} call.
 */
public interface ews<T> {

    void onResponse(ewq<T> call, exa<T> response);

    void onFailure(ewq<T> call, Throwable t);
}
