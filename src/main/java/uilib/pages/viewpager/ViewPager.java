package uilib.pages.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager that also reports the horizontal finger movement of each drag step to its listener.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    /** Page change listener that is also told each horizontal drag delta in pixels. */
    public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
        void onPageScrollDeltaX(float dx);
    }

    private OnPageChangeListener deltaListener;
    private float lastX;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        deltaListener = listener;
        super.setOnPageChangeListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                if (deltaListener != null) {
                    deltaListener.onPageScrollDeltaX(x - lastX);
                }
                lastX = x;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
