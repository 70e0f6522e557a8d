package unnamed;

/**
 * A function without arguments.
 */
public interface Function0<T> {

    T invoke();
}
