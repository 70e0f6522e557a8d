package unnamed;

/**
 * Double-line row with an icon, title, summary and a trailing text before the arrow.
 */
public class ArrowItemModel extends ListItemModel {

    private CharSequence trailingText;

    public ArrowItemModel() {
    }

    public ArrowItemModel(CharSequence title, CharSequence summary, CharSequence trailingText) {
        super(title, summary);
        this.trailingText = trailingText;
    }

    public CharSequence getTrailingText() {
        return trailingText;
    }

    public void setTrailingText(CharSequence trailingText) {
        this.trailingText = trailingText;
    }
}
