package unnamed;

/**
 * A row of a selection list that may or may not be picked by the user.
 */
public interface SelectableItem {

    boolean isSelectable();

    /** Second line shown under the row's text; none by default. */
    default String getSubtitle() {
        return null;
    }
}
