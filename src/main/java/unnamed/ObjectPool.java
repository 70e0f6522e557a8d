/*
 * Pre-creates a fixed number of objects with create and hands them out in stack order: borrow and
 * borrowBatch advance the index, and release moves it back, so counts must be released in reverse
 * order of borrowing.
 */
package unnamed;

public abstract class ObjectPool<E> {
    public final Object[] pool;
    public final int size;
    public int index;
    public final Object[] buffer;

    /**
     * create runs inside this constructor, before a subclass's own field initializers run.
     */
    public ObjectPool(final int size, final int bufferSize) {
        this.size = size;
        this.pool = new Object[size];

        for (int i = 0; i < size; ++i) {
            this.pool[i] = this.create();
        }

        this.index = 0;
        this.buffer = new Object[bufferSize];
    }

    public abstract E create();

    /**
     * Copies the next to objects into the shared buffer and returns that same array each time, so
     * the next batch overwrites it; to must not exceed the buffer size.
     */
    public final E[] borrowBatch(final int to) {
        final int from = this.index;
        System.arraycopy(this.pool, from, this.buffer, 0, to);
        this.index += to;
        return (E[]) this.buffer;
    }

    public final E borrow() {
        return (E) this.pool[this.index++];
    }

    public final void release(final int to) {
        this.index -= to;
    }
}
