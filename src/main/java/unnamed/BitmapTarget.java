package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the bitmap of an image request.
 */
public interface BitmapTarget {

    void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadSource loadedFrom);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
