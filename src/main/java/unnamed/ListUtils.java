package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public class ListUtils {

    /** Sorts in place; a null list or comparator does nothing. */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (list == null || comparator == null || list.size() < 2) {
            return;
        }
        list.sort(comparator);
    }
}
