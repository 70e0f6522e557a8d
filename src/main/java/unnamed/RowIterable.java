package unnamed;

import java.util.Iterator;

/**
 * A source of items that hands out an iterator over them.
 */
public interface RowIterable<T> {
    Iterator<T> iterator();
}
