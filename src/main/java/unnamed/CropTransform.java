package unnamed;

import android.graphics.Bitmap;

/**
 * Crops a bitmap to its centered square.
 */
public class CropTransform implements BitmapTransformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        if (size == source.getWidth() && size == source.getHeight()) {
            return source;
        }
        return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
    }

    @Override
    public String key() {
        return "centerCrop";
    }
}
