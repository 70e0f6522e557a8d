/*
 * Draws a vertical strip of index letters and reports which letter the finger is over while it is
 * pressed or dragged. dispatchTouchEvent and onDraw use the same cell height rule: the view height
 * minus 100, divided by the letter count and capped at maxCellHeight. Because of this, the touched
 * cell and the drawn letter line up. Touch handling updates selectedIndex and pressed, then
 * invalidates so onDraw redraws with the highlight and grey background. The listener is told a
 * letter only when the cell under the finger changes.
 */
package com.mpaas.mriver.jsapi.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mpaas.mriver.jsapi.R;

public class BladeView extends View {

    /**
     * Receives the letter string through notifyItemClick; if it stays null, touches only change
     * the highlight.
     */
    public OnItemClickListener onItemClickListener;
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z",};
    /**
     * -1 means no letter is highlighted; it is reset on lift so pressing the same letter again
     * notifies anew.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();
    public boolean pressed = false;
    /**
     * Upper bound on cell height in pixels, twice the large text dimension, so a tall view keeps
     * its letters packed from the top instead of spreading them out.
     */
    public int maxCellHeight = 0;

    public BladeView(Context context) {
        super(context);
        initView();
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BladeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        maxCellHeight = (int) (2 * getResources().getDimension(R.dimen.MR_BL_LARGE));
    }

    public interface OnItemClickListener {
        void onItemClick(String param);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Snapshot of the selection before this event, compared below so repeated moves within one
        // cell don't fire the listener again.
        final int oldIndex = selectedIndex;
        // 计算当前索引,单元格高度最大为 maxCellHeight
        int maxIndexH = (getHeight() - 100) / letters.length;
        if (maxIndexH > maxCellHeight) {
            maxIndexH = maxCellHeight;
        }
        // For example, a height of 1140 with 26 letters gives 40 px cells unless the cap is lower,
        // and y = 95 then maps to index 2.
        final int index = (int) (y / maxIndexH);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // The bounds check drops touches past the last cell; a y slightly above the top
                // truncates to 0 and still selects the first letter.
                if (oldIndex != index && index >= 0 && index < letters.length) {
                    notifyItemClick(index);
                    selectedIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != index && index >= 0 && index < letters.length) {
                    notifyItemClick(index);
                    selectedIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                selectedIndex = -1;
                invalidate();
                break;
        }

        // Always consumes the event, so the view keeps receiving the whole gesture, including MOVE
        // and UP.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pressed) {
            canvas.drawColor(Color.parseColor("#D7D7D7"));
        }

        final int viewHeight = getHeight() - 100;
        final int viewWidth = getWidth();
        int singleHeight = viewHeight / letters.length;
        if (singleHeight > maxCellHeight) {
            singleHeight = maxCellHeight;
        }
        float dy = 0f;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#8e8e8e"));
            // Below 400 px of usable height the smaller text dimension is used.
            if (viewHeight < 400) {
                paint.setTextSize(getResources().getDimension(R.dimen.MR_BL_SMALL));
            } else {
                paint.setTextSize(getResources().getDimension(R.dimen.MR_BL_LARGE));
            }
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
            }
            final float xPos = viewWidth / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of cell i, e.g. with 40 px cells letter 0 is drawn
            // at y 40 and letter 2 at y 120, matching the touch mapping.
            dy = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, dy, paint);
        }

        // Clears color, size and anti-alias state on the shared Paint; each loop iteration sets
        // them again.
        paint.reset();
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The caller must pass an index already checked against letters.length.
     */
    private void notifyItemClick(int index) {
        OnItemClickListener listener = onItemClickListener;
        if (listener != null) {
            listener.onItemClick(letters[index]);
        }
    }
}
