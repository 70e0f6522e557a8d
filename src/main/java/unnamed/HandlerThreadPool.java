/*
 * Keeps one lazily started HandlerThread and its Handler per integer slot, shared process-wide
 * through a double-checked singleton. Callers reach a slot through the fixed-number getters or
 * getOrCreateHandler. These return the cached Handler, or else start a thread and record it in
 * three structures keyed by slot: keys, threads and handlers. removeSlot stops one slot's thread,
 * cancelAllCallbacks empties every queue but leaves threads running, and destroy quits every
 * thread and drops the singleton, so the next getInstance builds a fresh pool.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HandlerThreadPool {
    /**
     * Slot number to the Handler bound to that slot's thread looper. Created by ensureHandler and
     * set to null by destroy.
     */
    public SparseArray<Handler> handlers;
    public SparseArray<HandlerThread> threads;
    /**
     * Slots that have had a thread started. destroy and cancelAllCallbacks walk this set to reach
     * every slot.
     */
    public Set<Integer> keys;
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed pool.
     */
    public static volatile HandlerThreadPool instance;

    public static HandlerThreadPool getInstance() {
        if (instance == null) {
            synchronized (HandlerThreadPool.class) {
                if (instance == null) {
                    instance = new HandlerThreadPool();
                }
            }
        }

        return instance;
    }

    /**
     * Locks the class and then the instance, so it cannot overlap with creation in getInstance or
     * with the instance's synchronized methods.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            synchronized (instance) {
            if (instance.keys != null && !instance.keys.isEmpty()) {
                Iterator<Integer> key = instance.keys.iterator();
                while (true) {
                    while (key.hasNext()) {
                        Integer k = key.next();
                        if (instance.handlers != null) {
                            Handler handler = instance.handlers.get(k);
                            if (handler != null) {
                                // Pending messages are removed before the thread quits, so queued
                                // work is dropped instead of being run.
                                handler.removeCallbacksAndMessages((Object) null);
                            }

                            instance.handlers.remove(k);
                        }

                        if (instance.threads != null) {
                            HandlerThread thread = instance.threads.get(k);
                            if (thread != null) {
                                // quitSafely exists from API 18 and lets messages that are already
                                // due finish. On older versions quit stops the looper at once.
                                if (Build.VERSION.SDK_INT >= 18) {
                                    thread.quitSafely();
                                } else {
                                    thread.quit();
                                }
                            }

                            instance.threads.remove(k);
                        }
                    }

                    // Once every slot is cleared, the structures and the singleton are dropped,
                    // and the next getInstance creates a new pool.
                    instance.handlers = null;
                    instance.threads = null;
                    instance.keys = null;
                    instance = null;
                    return;
                }
            } else {
                instance.handlers = null;
                instance.threads = null;
                instance.keys = null;
                instance = null;
            }
            }
        }
    }


    /**
     * Each fixed getter maps to one slot number, so callers using the same getter share one
     * thread.
     */
    public Handler getHandler1() {
        return this.getOrCreateHandler(1);
    }

    public Handler getHandler3() {
        return this.getOrCreateHandler(3);
    }

    public Handler getHandler0() {
        return this.getOrCreateHandler(0);
    }

    public Handler getHandler9() {
        return this.getOrCreateHandler(9);
    }

    public Handler getHandler6() {
        return this.getOrCreateHandler(6);
    }

    public Handler getHandler5() {
        return this.getOrCreateHandler(5);
    }

    public Handler getHandler4() {
        return this.getOrCreateHandler(4);
    }

    /** Thread of the location retry timer. */
    public Handler getLocationHandler() {
        return this.getOrCreateHandler(7);
    }

    /** Thread of the Wi-Fi scan tasks. */
    public Handler getScanHandler() {
        return this.getOrCreateHandler(8);
    }

    /**
     * Creates the three structures on first use before calling createHandler, which reads handlers
     * without a null check.
     */
    public final synchronized Handler ensureHandler(int key) {
        if (threads == null) {
            threads = new SparseArray<>();
        }

        if (handlers == null) {
            handlers = new SparseArray<>();
        }

        if (keys == null) {
            keys = new HashSet<>();
        }

        Handler handler;
        try {
            // If creating the thread throws, one more attempt is made. A second failure is not
            // caught and reaches the caller.
            handler = createHandler(key);
        } catch (Throwable e) {
            // Retry once if thread creation failed
            handler = this.createHandler(key);
        }

        return handler;
    }

    /**
     * Returns null when the structures are unset or the slot has no handler yet.
     */
    public synchronized Handler getHandler(int key) {
        return handlers == null ? null : handlers.get(key);
    }

    public synchronized HandlerThread getThread(int key) {
        return threads == null ? null : threads.get(key);
    }

    /**
     * Empties the message queue of every slot in keys. Threads keep running, so the handlers stay
     * usable afterwards.
     */
    public synchronized void cancelAllCallbacks() {
        if (keys != null && handlers != null) {
            Iterator<Integer> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Integer intValue = iterator.next();
                Handler handler = handlers.get(intValue.intValue());
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }

        }
    }

    /**
     * Holding the pool's lock across the lookup and the creation keeps two callers of the same
     * slot from starting two threads.
     */
    public final synchronized Handler getOrCreateHandler(int key) {
        Handler handler = getHandler(key);
        if (handler == null) {
            handler = ensureHandler(key);
        }
        return handler;
    }

    /**
     * Forgets the slot and stops its thread. The next request for this key starts a new
     * thread.
     */
    public synchronized void removeSlot(int key) {
        if (keys != null) {
            keys.remove(key);
        }

        if (threads != null) {
            HandlerThread thread = threads.get(key);
            if (thread != null) {
                if (Build.VERSION.SDK_INT >= 18) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            }
            threads.remove(key);
        }

        if (handlers != null) {
            handlers.remove(key);
        }
    }

    @NonNull
    public final Handler createHandler(int key) {
        // Returns the existing handler for the slot without starting anything. Requires handlers
        // to be non-null, which ensureHandler guarantees.
        Handler handler = this.handlers.get(key);
        if (handler == null) {
            // The thread name is the LogKeys.V4 value followed by the slot number.
            String threadName = LogKeys.V4 + key;
            // The slot is added to keys before the thread starts, so a failed start still leaves
            // the key in the set.
            if (keys != null) {
                keys.add(key);
            }

            HandlerThread thread = new HandlerThread(threadName, 10);
            thread.setUncaughtExceptionHandler(ErrorReporter.getInstance());
            // A daemon thread does not keep the JVM alive, and any uncaught error on it goes to
            // ErrorReporter.
            thread.setDaemon(true);
            thread.start();
            if (threads != null) {
                threads.put(key, thread);
            }

            // getLooper waits until the started thread has prepared its looper, so the Handler is
            // bound to the new thread.
            handler = new Handler(thread.getLooper());
            if (handlers != null) {
                handlers.put(key, handler);
            }
        }
        return handler;
    }
}
