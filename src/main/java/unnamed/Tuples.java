package unnamed;

import kotlin.Pair;

/**
 * Builders for Kotlin tuples.
 */
public final class Tuples {
    private Tuples() {
    }

    public static <A, B> Pair<A, B> pair(A first, B second) {
        return new Pair<>(first, second);
    }
}
