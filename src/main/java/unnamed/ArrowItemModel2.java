package unnamed;

/**
 * Single-line row with a small icon, title, subtitle and an arrow.
 */
public class ArrowItemModel2 extends ListItemModel {

    public ArrowItemModel2() {
    }

    public ArrowItemModel2(CharSequence title, CharSequence subtitle) {
        super(title, null);
        setSubtitle(subtitle);
    }

    /** The icon to draw tinted in the icon slot, or null to use the plain drawable or bitmap. */
    public GuideItemIcon shouldTint() {
        return getGuideItemIcon();
    }
}
