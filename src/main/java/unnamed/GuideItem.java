package unnamed;

/**
 * An item of a guide or settings list row.
 */
public interface GuideItem {

    /** Data attached to the item by its owner. */
    Object getTag();

    /** Width in pixels of the trailing area, or a negative value for its natural width. */
    int getLocation7Width();
}
