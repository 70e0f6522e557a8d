package unnamed;

/**
 * Result of applying a permission solution; the code is 0 on success.
 */
public interface SolutionCallback {

    void onResult(int resultCode);
}
