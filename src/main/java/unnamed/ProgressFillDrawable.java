package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fill layer of a progress bar: a rounded bar whose width follows the drawable level
 * (0..10000), as ProgressBar sets it on the layer with id android.R.id.progress.
 */
public class ProgressFillDrawable extends Drawable {

    private static final int DEFAULT_COLOR = 0xFF1AAD19;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressFillDrawable() {
        this(DEFAULT_COLOR);
    }

    public ProgressFillDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int level = getLevel();
        if (level <= 0 || b.isEmpty()) {
            return;
        }
        float width = b.width() * Math.min(level, 10000) / 10000f;
        rect.set(b.left, b.top, b.left + width, b.bottom);
        float r = b.height() / 2f;
        canvas.drawRoundRect(rect, r, r, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
