package unnamed;

import android.view.View;

/**
 * Creates the row views of a list of guide items.
 */
public interface ItemFactory {

    int getViewTypeCount();

    View createView(GuideItem item);
}
