/*
 * Yields ints as unsigned values and uses a flag to mark whether anything is left.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;

// Walks unsigned int values from first to last by step.
@ExperimentalUnsignedTypes
@SinceKotlin(version = "1.3")
public final class IntProgressionIterator extends UnsignedIntIterator {
    public final int finalElement;
    public boolean hasNextFlag;
    public final int step;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.finalElement = last;
        boolean hasElements;
        if (step > 0) {
            // The comparison is unsigned, so with a positive step first -1 (4294967295 unsigned)
            // and last 5 give an empty walk.
            hasElements = UnsignedComparisons.compare(first, last) <= 0;
        } else {
            hasElements = UnsignedComparisons.compare(first, last) >= 0;
        }

        this.hasNextFlag = hasElements;
        this.step = UnsignedInt.of(step);
        // When the walk is empty, next is set to the final element, so the first nextInt throws
        // because the flag is already false.
        this.next = this.hasNextFlag ? first : this.finalElement;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Only equality with last stops the walk, so last must be reachable from first in whole
        // steps.
        if (value == this.finalElement) {
            if (!this.hasNextFlag) {
                throw new NoSuchElementException();
            }
            this.hasNextFlag = false;
        } else {
            // The sum goes through UnsignedInt.of; Java int addition wraps modulo 2^32.
            this.next = UnsignedInt.of(this.step + value);
        }

        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }

}
