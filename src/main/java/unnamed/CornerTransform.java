package unnamed;

import android.graphics.Bitmap;

/**
 * Rounds the corners of a bitmap: all four, or only the top ones.
 */
public class CornerTransform implements BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType type;

    public CornerTransform(int radius, int margin, CornerType type) {
        this.radius = radius;
        this.margin = margin;
        this.type = type == null ? CornerType.ALL : type;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap src = source;
        if (margin > 0 && source.getWidth() > 2 * margin && source.getHeight() > 2 * margin) {
            src = Bitmap.createBitmap(source, margin, margin, source.getWidth() - 2 * margin, source.getHeight() - 2 * margin);
        }
        return RoundCorners.round(src, radius, true, type == CornerType.ALL);
    }

    @Override
    public String key() {
        return "corner" + radius + "," + margin + "," + type;
    }
}
