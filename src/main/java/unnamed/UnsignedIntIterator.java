package unnamed;

import java.util.Iterator;

/**
 * Iterator over unsigned int values; subclasses give nextInt, and next boxes it.
 */
public abstract class UnsignedIntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
