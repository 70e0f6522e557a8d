package unnamed;

/**
 * Marks a channel page that takes part in pull-to-refresh of the entertainment tab.
 */
public interface RefreshListener {
}
