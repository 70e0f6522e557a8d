package unnamed;

/**
 * Click on an item of a list of guide items.
 */
public interface ItemClickListener {

    void onItemClick(GuideItem item, int position);
}
