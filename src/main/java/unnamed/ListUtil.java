package unnamed;

import java.util.List;

/**
 * Null-safe list checks.
 */
public class ListUtil {

    /** True when list is non-null and index lies inside it. */
    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }
}
