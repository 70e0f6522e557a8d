package unnamed;

/**
 * Header row of a card: a title, a trailing icon and an optional bottom padding.
 */
public class HeadItemModel extends ListItemModel {

    private boolean bottomPadding;
    private boolean clickable;

    public HeadItemModel() {
    }

    public HeadItemModel(CharSequence title, boolean bottomPadding) {
        super(title, null);
        this.bottomPadding = bottomPadding;
    }

    public CharSequence getTitleText() {
        return getTitle();
    }

    public boolean hasBottomPadding() {
        return bottomPadding;
    }

    public void setHasBottomPadding(boolean bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
