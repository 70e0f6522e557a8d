package unnamed;

/**
 * Fills a row view from its item.
 */
public interface ItemUpdater<T> {
    void updateView(T item);
}
