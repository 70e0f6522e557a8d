package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Creates the view of a banner page and binds an item to it.
 */
public interface BannerPageHolder<T> {

    View createView(Context context);

    void bindView(Context context, int position, T item);
}
