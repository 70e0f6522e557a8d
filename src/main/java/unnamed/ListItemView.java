package unnamed;

import android.widget.ImageView;

/**
 * A list row view that shows one item and has an icon.
 */
public interface ListItemView<T> {

    void updateView(T item);

    ImageView getIconView();
}
