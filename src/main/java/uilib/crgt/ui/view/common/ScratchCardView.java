package uilib.crgt.ui.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch-off cover over the views below it. setUpLayer puts a drawable on top; dragging a
 * finger wipes it away along a stroke of setPointWidth pixels. When about half of the cover is
 * gone the rest is cleared and the OnCompleteListener is told, once per cover. Without a cover the
 * view is transparent and lets touches through.
 */
public class ScratchCardView extends View {

    /** Told when the cover has been scratched off. */
    public interface OnCompleteListener {
        void onComplete();
    }

    private static final float COMPLETE_RATIO = 0.5f;

    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Bitmap mLayer;
    private Canvas mLayerCanvas;
    private int mLayerRes;
    private boolean mCompleted;
    private float mLastX;
    private float mLastY;
    private OnCompleteListener mListener;

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mErasePaint.setColor(Color.TRANSPARENT);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErasePaint.setStrokeWidth(40f);
    }

    /** Width of the scratch stroke in pixels. */
    public void setPointWidth(int width) {
        mErasePaint.setStrokeWidth(Math.max(1, width));
    }

    /** Covers the view with the drawable (again), ready to be scratched. */
    public void setUpLayer(int drawableRes) {
        mLayerRes = drawableRes;
        mCompleted = false;
        buildLayer(getWidth(), getHeight());
        invalidate();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mLayerRes != 0 && !mCompleted) {
            buildLayer(w, h);
        }
    }

    private void buildLayer(int w, int h) {
        if (mLayer != null) {
            mLayer.recycle();
            mLayer = null;
            mLayerCanvas = null;
        }
        if (w <= 0 || h <= 0 || mLayerRes == 0) {
            return;
        }
        Drawable d = getContext().getDrawable(mLayerRes);
        if (d == null) {
            return;
        }
        mLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mLayerCanvas = new Canvas(mLayer);
        d.setBounds(0, 0, w, h);
        d.draw(mLayerCanvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLayer != null && !mCompleted) {
            canvas.drawBitmap(mLayer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLayerCanvas == null || mCompleted) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mLayerCanvas.drawPath(mPath, mErasePaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPath.lineTo(x, y);
                mLayerCanvas.drawPath(mPath, mErasePaint);
                mPath.reset();
                checkComplete();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /** Samples the cover on a grid; when enough is transparent the rest goes too. */
    private void checkComplete() {
        Bitmap layer = mLayer;
        if (layer == null) {
            return;
        }
        int w = layer.getWidth();
        int h = layer.getHeight();
        int stepX = Math.max(1, w / 40);
        int stepY = Math.max(1, h / 20);
        int total = 0;
        int cleared = 0;
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                total++;
                if (Color.alpha(layer.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        if (total > 0 && cleared >= total * COMPLETE_RATIO) {
            mCompleted = true;
            if (mListener != null) {
                mListener.onComplete();
            }
        }
    }
}
