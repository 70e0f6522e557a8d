package unnamed;

/**
 * Common parent of the function interfaces here; R is the result type.
 */
public interface BaseFunction<R> {
}
