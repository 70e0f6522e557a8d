package uilib.cityselect.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical side bar of index letters. Touching or dragging over it reports the index under the
 * finger and shows it in the optional overlay text view while the finger is down.
 */
public class IndexBar extends View {

    /** Told when the finger moves onto another index. */
    public interface OnIndexChangedListener {
        void onIndexChanged(String index, int position);
    }

    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;
    private int touchedIndex = -1;
    private OnIndexChangedListener listener;
    private TextView overlayTextView;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        setTextSize(10);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    /** Text size in sp. */
    public void setTextSize(int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    /** Height of one index in pixels. */
    public void setItemHeight(int px) {
        itemHeight = Math.max(1, px);
        requestLayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    public void setOverlayTextView(TextView overlay) {
        this.overlayTextView = overlay;
        if (overlay != null) {
            overlay.setVisibility(GONE);
        }
    }

    public void updateIndex(List<String> list) {
        indexes.clear();
        if (list != null) {
            indexes.addAll(list);
        }
        requestLayout();
        invalidate();
    }

    private int topOffset() {
        return Math.max(0, (getHeight() - indexes.size() * itemHeight) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = indexes.size() * itemHeight + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec)
                : (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        int top = topOffset();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (itemHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), x, top + i * itemHeight + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                int i = (int) ((event.getY() - topOffset()) / itemHeight);
                i = Math.max(0, Math.min(indexes.size() - 1, i));
                if (i != touchedIndex) {
                    touchedIndex = i;
                    String index = indexes.get(i);
                    if (overlayTextView != null) {
                        overlayTextView.setText(index);
                        overlayTextView.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.onIndexChanged(index, i);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
