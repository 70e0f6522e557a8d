package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the bitmap of an image request with its details.
 */
public interface BitmapLoadCallback {

    void onBitmapLoaded(Bitmap bitmap, ImageLoader.Info info);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
