package unnamed;

/**
 * Checkable choice row of a list dialog.
 */
public class GuideItemChoice extends CheckItemModel {

    public GuideItemChoice() {
    }

    public GuideItemChoice(CharSequence title) {
        setTitle(title);
    }
}
