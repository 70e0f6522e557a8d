/*
 * Declares a single operation that accepts a queued item together with an untyped payload.
 */
package unnamed;

public interface TaskQueue {
    void enqueue(QueueItem item, Object data);
}
