package unnamed;

import android.content.Context;

/**
 * A UI building scope: the Context views are made in and the object that owns them.
 */
public interface UiContext<T> {
    Context getContext();

    T getOwner();
}
