package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

/**
 * Icon of a list row. It can come from an icon font, a drawable (kept softly once decoded), a
 * resource drawable or a bitmap; an icon with none of them is empty.
 */
public class GuideItemIcon {

    private String iconFontText;
    private Typeface iconFontTypeface;
    private int iconFontColor;
    private int width;
    private Drawable drawable;
    private Drawable resDrawable;
    private Bitmap bitmap;
    private SoftReference<Drawable> cachedDrawable;

    public GuideItemIcon() {
    }

    public GuideItemIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public GuideItemIcon(Drawable drawable) {
        this.drawable = drawable;
    }

    public GuideItemIcon(String iconFontText, Typeface typeface, int color, int width) {
        this.iconFontText = iconFontText;
        this.iconFontTypeface = typeface;
        this.iconFontColor = color;
        this.width = width;
    }

    public boolean isEmpty() {
        return iconFontText == null && drawable == null && resDrawable == null && bitmap == null
                && (cachedDrawable == null || cachedDrawable.get() == null);
    }

    public String getIconFontText() {
        return iconFontText;
    }

    public Typeface getIconFontTypeface() {
        return iconFontTypeface;
    }

    public int getIconFontColor() {
        return iconFontColor;
    }

    public int getWidth() {
        return width;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable getResDrawable() {
        return resDrawable;
    }

    public void setResDrawable(Drawable resDrawable) {
        this.resDrawable = resDrawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public SoftReference<Drawable> getCachedDrawable() {
        return cachedDrawable;
    }

    public void setCachedDrawable(Drawable drawable) {
        this.cachedDrawable = drawable == null ? null : new SoftReference<>(drawable);
    }
}
