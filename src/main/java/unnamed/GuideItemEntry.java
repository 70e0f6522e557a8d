package unnamed;

/**
 * Entry row of a list dialog that leads somewhere (drawn with an arrow).
 */
public class GuideItemEntry extends ArrowItemModel {

    public GuideItemEntry() {
    }

    public GuideItemEntry(CharSequence title) {
        setTitle(title);
    }
}
