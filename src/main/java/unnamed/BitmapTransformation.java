package unnamed;

import android.graphics.Bitmap;

/**
 * Changes a decoded bitmap before it is shown (rounding, cropping, borders).
 */
public interface BitmapTransformation {

    Bitmap transform(Bitmap source);

    /** Identifies the transformation and its settings in cache keys. */
    String key();
}
