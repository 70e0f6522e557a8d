package unnamed;

/**
 * An item shown with two texts in a selection list.
 */
public interface MultiDisplayable extends SelectionItem {
}
