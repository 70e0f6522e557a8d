/*
 * A PriorityBlockingQueue, ordered by its elements' natural ordering, that logs a verbose line on
 * each offer, size and take call. It turns unexpected exceptions from those calls into a fallback
 * value instead of throwing: false from offer, 0 from size and null from take.
 */
package com.telsalia.ilife.threadpool;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.concurrent.PriorityBlockingQueue;

public class CustomPriorityBlockingQueue<E> extends PriorityBlockingQueue<E> {

    public static final String TAG = "CustomPriorityBlockingQueue";

    public CustomPriorityBlockingQueue(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public boolean offer(E e) {
        // A null element, or one that is not Comparable, makes super.offer throw. The exception
        // lands in the catch below, so the element is dropped and false is returned instead of an
        // exception reaching the caller.
        try {
            CRGTLog.v(TAG, TAG + "---super.offer");
            return super.offer(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            CRGTLog.v(TAG, TAG + "---exception.offer");
            return false;
        }
    }

    @Override
    public int size() {
        try {
            CRGTLog.v(TAG, TAG + "---super.size");
            return super.size();
        } catch (Exception e) {
            e.printStackTrace();
            CRGTLog.v(TAG, TAG + "---exception.size");
            return 0;
        }
    }

    @Override
    public E take() throws InterruptedException {
        // InterruptedException is rethrown; any other exception makes take return null instead of
        // throwing.
        try {
            CRGTLog.v(TAG, TAG + "---super.take");
            return super.take();
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            CRGTLog.v(TAG, TAG + "---exception.take");
            return null;
        }
    }
}
