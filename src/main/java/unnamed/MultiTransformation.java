package unnamed;

import android.graphics.Bitmap;

/**
 * Applies several transformations in order.
 */
public class MultiTransformation implements BitmapTransformation {

    private final BitmapTransformation[] parts;

    public MultiTransformation(BitmapTransformation... parts) {
        this.parts = parts;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap b = source;
        for (BitmapTransformation t : parts) {
            b = t.transform(b);
        }
        return b;
    }

    @Override
    public String key() {
        StringBuilder sb = new StringBuilder("multi");
        for (BitmapTransformation t : parts) {
            sb.append('[').append(t.key()).append(']');
        }
        return sb.toString();
    }
}
