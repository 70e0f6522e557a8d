package unnamed;

/**
 * Plain row of a list dialog: title, summary and subtitle.
 */
public class GuideItemData extends TextItemModel {

    public GuideItemData() {
    }

    public GuideItemData(CharSequence title) {
        setTitle(title);
    }
}
