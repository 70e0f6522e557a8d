package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A black fill whose alpha is the given byte (0 fully transparent, 255 opaque); used behind
 * full-screen overlays.
 */
public class TransparentDrawable extends Drawable {

    private int mAlpha;

    public TransparentDrawable(byte alpha) {
        mAlpha = alpha & 0xff;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mAlpha != 0) {
            canvas.drawARGB(mAlpha, 0, 0, 0);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha & 0xff;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        if (mAlpha == 0) {
            return PixelFormat.TRANSPARENT;
        }
        return mAlpha == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
