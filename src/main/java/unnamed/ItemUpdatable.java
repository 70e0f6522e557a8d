package unnamed;

/**
 * A row view that can be refilled from a guide item.
 */
public interface ItemUpdatable<T extends GuideItem> {

    void updateView(T model);
}
