package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A list row with an icon and a name that reports its clicks.
 */
public class IconListItem extends GuideItemData {

    private int itemType;

    public IconListItem(Drawable icon, String name) {
        super(name);
        setIconDrawable(icon);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        setClickListener(listener);
    }
}
