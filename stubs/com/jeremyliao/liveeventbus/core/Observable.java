// Stand-in for LiveEventBus (not served here): the members this app calls.
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** One keyed channel of the bus. */
public interface Observable<T> {
    void post(T value);

    void observe(LifecycleOwner owner, Observer<T> observer);

    void observeForever(Observer<T> observer);

    void removeObserver(Observer<T> observer);
}
