package unnamed;

/**
 * An item that shows as one line of text in selection lists.
 */
public interface Displayable {

    String getDisplayText();
}
