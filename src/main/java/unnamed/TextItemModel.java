package unnamed;

/**
 * Double-line row with an icon, title, summary and subtitle.
 */
public class TextItemModel extends ListItemModel {

    public TextItemModel() {
    }

    public TextItemModel(CharSequence title, CharSequence summary, CharSequence subtitle) {
        super(title, summary);
        setSubtitle(subtitle);
    }

    /** The icon to draw tinted in the icon slot, or null to use the plain drawable or bitmap. */
    public GuideItemIcon shouldTint() {
        return getGuideItemIcon();
    }
}
