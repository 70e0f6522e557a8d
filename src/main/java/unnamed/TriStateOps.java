/*
 * Works on states 0, 1 and 2: flip swaps 0 and 1 and keeps 2.
 */
package unnamed;

public final class TriStateOps {
    public static final int flipState(int value) {
        return value == 2 ? 2 : (value == 1 ? 0 : 1);
    }

    public static final int mergeStates(int first, int second) {
        // 0 wins first, then 2, otherwise 1: (1,2) gives 2, (0,2) gives 0.
        return first != 0 && second != 0 ? (first != 2 && second != 2 ? 1 : 2) : 0;
    }

    public static final int mergeAlternate(int first, int second) {
        // 1 wins first, then 2, otherwise 0: (0,2) gives 2.
        return first != 1 && second != 1 ? (first != 2 && second != 2 ? 0 : 2) : 1;
    }
}
