/*
 * A function that takes one argument of type P1 and returns R.
 */
package unnamed;

public interface UnaryFunction<P1, R> extends BaseFunction<R> {
    R invoke(P1 p1);
}
