package unnamed;

import android.widget.ImageView;

/**
 * A list row view; T is the item type it shows.
 */
public interface ItemView<T> {
    /** The row's icon, or null when the row has none. */
    ImageView getIconView();
}
