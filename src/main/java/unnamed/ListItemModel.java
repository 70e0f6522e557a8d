package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Data of one row of the uilib list item views: texts, icon, background, sizes and listeners.
 */
public class ListItemModel implements GuideItem {

    /** Told when a row is long-pressed. */
    public interface OnItemLongClickListener {
        void onItemLongClick(GuideItem item, int position);
    }

    private CharSequence title;
    private CharSequence summary;
    private CharSequence subtitle;
    private Drawable iconDrawable;
    private Bitmap iconBitmap;
    private GuideItemIcon guideItemIcon;
    private Drawable background;
    private boolean card;
    private int itemHeight;
    private int bottomPadding;
    private int horizontalPadding;
    private boolean itemEnabled = true;
    private ItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private Object tag;
    private int location7Width = -1;

    public ListItemModel() {
    }

    public ListItemModel(CharSequence title, CharSequence summary) {
        this.title = title;
        this.summary = summary;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public GuideItemIcon getGuideItemIcon() {
        return guideItemIcon;
    }

    public void setGuideItemIcon(GuideItemIcon guideItemIcon) {
        this.guideItemIcon = guideItemIcon;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public boolean isCard() {
        return card;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public boolean isItemEnabled() {
        return itemEnabled;
    }

    public void setItemEnabled(boolean itemEnabled) {
        this.itemEnabled = itemEnabled;
    }

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public int getLocation7Width() {
        return location7Width;
    }

    public void setLocation7Width(int location7Width) {
        this.location7Width = location7Width;
    }
}
