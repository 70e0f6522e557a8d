package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of a bitmap with the given radius in pixels.
 */
public class RoundCorners implements BitmapTransformation {

    protected final int radius;

    public RoundCorners(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return round(source, radius, true, true);
    }

    @Override
    public String key() {
        return getClass().getSimpleName() + radius;
    }

    static Bitmap round(Bitmap source, float radius, boolean top, boolean bottom) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!top) {
            canvas.drawRect(0, 0, rect.right, Math.min(radius, rect.bottom), paint);
        }
        if (!bottom) {
            canvas.drawRect(0, Math.max(0, rect.bottom - radius), rect.right, rect.bottom, paint);
        }
        return out;
    }
}
