/*
 * Wraps a sequence so that it can be iterated only once, even across threads.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class ConsumableSequence<T> implements Sequence<T> {
    public final AtomicReference<Sequence<T>> sequenceRef;

    public ConsumableSequence(@NotNull Sequence<? extends T> sequence) {
        this.sequenceRef = new AtomicReference(sequence);
    }

    @Override
    @NotNull
    public Iterator<T> iterator() {
        // getAndSet takes the sequence and clears the slot in one atomic step, so of two racing
        // callers exactly one gets it and every later call finds null and throws.
        Sequence<T> sequence = this.sequenceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        } else {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
    }
}
