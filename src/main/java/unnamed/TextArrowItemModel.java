package unnamed;

/**
 * Single-line row with a title, subtitle and an arrow.
 */
public class TextArrowItemModel extends ListItemModel {

    public TextArrowItemModel() {
    }

    public TextArrowItemModel(CharSequence title, CharSequence subtitle) {
        super(title, null);
        setSubtitle(subtitle);
    }
}
