package unnamed;

/**
 * An entry of a selection list with a main text and a second text.
 */
public interface SelectionItem extends Displayable {

    String getSecondDisplayText();
}
