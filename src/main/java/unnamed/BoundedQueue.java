/*
 * Array-backed FIFO queue: reset supplies the array, add writes at tail, and peek and poll read at
 * head. Space freed by poll is reused only when add finds tail at the limit and shifts the live
 * elements down to index 0.
 */
package unnamed;

public class BoundedQueue<T> {
    public T[] buffer;
    public int head;
    public int limit;
    public int tail;

    /**
     * Capacity is fixed at the array's length, and any indices from earlier use are discarded.
     */
    public void reset(T[] buffer) {
        this.buffer = buffer;
        this.head = 0;
        this.tail = 0;
        this.limit = buffer.length;
    }

    /**
     * Nothing checks isEmpty here, so callers must do that first, or this reads a slot past the
     * live elements.
     */
    public T peek() {
        return this.buffer[this.head];
    }

    public T poll() {
        T[] tArr = this.buffer;
        int i = this.head;
        this.head = i + 1;
        return tArr[i];
    }

    public void add(T o) {
        if (this.tail >= this.limit) {
            T[] tArr = this.buffer;
            // Compaction example: with length 4, head 2 and tail 4, the two live elements move to
            // slots 0 and 1, tail becomes 2, and the new element goes into slot 2.
            System.arraycopy(tArr, this.head, tArr, 0, this.tail - this.head);
            this.tail -= this.head;
            this.head = 0;
            // If the array is still full after compaction, the element is dropped without any
            // signal.
            if (this.tail >= this.limit) {
                return;
            }
        }
        T[] tArr2 = this.buffer;
        int i = this.tail;
        this.tail = i + 1;
        tArr2[i] = o;
    }

    public boolean isEmpty() {
        return this.head >= this.tail;
    }
}
