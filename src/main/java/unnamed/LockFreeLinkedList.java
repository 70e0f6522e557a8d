/*
 * A queue front that keeps its current TaskQueueCore in a volatile field and replaces it by
 * compare-and-set. Size, emptiness, closed state and mapping read the current core directly.
 * removeFirstOrNull, close and addLast retry in a loop. Whenever the core says it must be
 * replaced, they move _cur to cur.next() and try again on the new core.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LockFreeLinkedList<E> {
    // The field name is resolved reflectively by the updater.
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedList.class, Object.class, "_cur");
    public volatile Object _cur;

    public LockFreeLinkedList(boolean capacity) {
        super();
        // The first core gets the constructor's boolean unchanged.
        this._cur = new TaskQueueCore<E>(8, capacity);
    }

    @NotNull
    public final <R> List<R> mapToList(@NotNull Function1<? super E, ? extends R> function) {
        return ((TaskQueueCore) this._cur).mapToList(function);
    }

    public final int size() {
        return ((TaskQueueCore) this._cur).size();
    }

    public final boolean isEmpty() {
        return ((TaskQueueCore) this._cur).isEmpty();
    }

    public final boolean isClosed() {
        return ((TaskQueueCore) this._cur).isClosed();
    }

    @Nullable
    public final E removeFirstOrNull() {
        while (true) {
            TaskQueueCore cur = (TaskQueueCore) this._cur;
            Object element = cur.removeFirstOrNull();
            // REMOVE_FROZEN is never returned to callers; it only triggers a move to the next
            // core, while null or an element is returned as is.
            if (element != TaskQueueCore.REMOVE_FROZEN) {
                return (E) element;
            }

            // The CAS fails if another thread already moved _cur; its result is ignored because
            // the loop reads the field again either way.
            CUR_UPDATER.compareAndSet(this, cur, cur.next());
        }
    }

    public final void close() {
        while (true) {
            TaskQueueCore cur = (TaskQueueCore) this._cur;
            // A false result is handled like a replaced core: move to the successor and close that
            // one instead.
            if (cur.close()) {
                return;
            }

            CUR_UPDATER.compareAndSet(this, cur, cur.next());
        }
    }

    public final boolean addLast(@NotNull E value) {
        while (true) {
            TaskQueueCore cur = (TaskQueueCore) this._cur;
            // Code 0 means added, 1 moves to the next core and retries, 2 rejects and returns
            // false; any other code also loops.
            switch (cur.addLast(value)) {
                case 0:
                    return true;
                case 1:
                    CUR_UPDATER.compareAndSet(this, cur, cur.next());
                    break;
                case 2:
                    return false;
            }
        }
    }
}
