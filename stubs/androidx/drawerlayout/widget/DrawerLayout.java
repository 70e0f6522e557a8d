// Stand-in for AndroidX DrawerLayout (not served here): a content child plus edge drawers (children with a
// start/end layout_gravity) that slide in with openDrawer and out with closeDrawer or a tap on the scrim.
// Edge-swipe opening is not implemented.
package androidx.drawerlayout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends ViewGroup {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int LOCK_MODE_UNDEFINED = 3;
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;

    private final List<DrawerListener> mListeners = new ArrayList<>();
    private int mLockModeLeft = LOCK_MODE_UNLOCKED, mLockModeRight = LOCK_MODE_UNLOCKED;
    private final Paint mScrimPaint = new Paint();
    private int mScrimColor = DEFAULT_SCRIM_COLOR;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void addDrawerListener(DrawerListener listener) { if (listener != null) mListeners.add(listener); }

    public void removeDrawerListener(DrawerListener listener) { mListeners.remove(listener); }

    public void setScrimColor(int color) {
        mScrimColor = color;
        invalidate();
    }

    private int absGravity(int gravity) { return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK; }

    boolean isDrawerView(View child) {
        int g = absGravity(((LayoutParams) child.getLayoutParams()).gravity);
        return (g & Gravity.LEFT) != 0 || (g & Gravity.RIGHT) != 0;
    }

    private View findDrawerWithGravity(int gravity) {
        int abs = absGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && (absGravity(((LayoutParams) child.getLayoutParams()).gravity) & abs) == abs) return child;
        }
        return null;
    }

    public void setDrawerLockMode(int lockMode) {
        setDrawerLockMode(lockMode, Gravity.LEFT);
        setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        int abs = absGravity(edgeGravity);
        if (abs == Gravity.LEFT) mLockModeLeft = lockMode;
        else if (abs == Gravity.RIGHT) mLockModeRight = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            View d = findDrawerWithGravity(abs);
            if (d != null) closeDrawer(d);
        } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
            View d = findDrawerWithGravity(abs);
            if (d != null) openDrawer(d);
        }
    }

    public void setDrawerLockMode(int lockMode, View drawerView) {
        setDrawerLockMode(lockMode, ((LayoutParams) drawerView.getLayoutParams()).gravity);
    }

    public int getDrawerLockMode(int edgeGravity) {
        return absGravity(edgeGravity) == Gravity.RIGHT ? mLockModeRight : mLockModeLeft;
    }

    public void openDrawer(int gravity) { openDrawer(gravity, true); }

    public void openDrawer(int gravity, boolean animate) {
        View d = findDrawerWithGravity(gravity);
        if (d == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        openDrawer(d, animate);
    }

    public void openDrawer(View drawerView) { openDrawer(drawerView, true); }

    public void openDrawer(View drawerView, boolean animate) { moveDrawer(drawerView, 1f, animate); }

    public void closeDrawer(int gravity) { closeDrawer(gravity, true); }

    public void closeDrawer(int gravity, boolean animate) {
        View d = findDrawerWithGravity(gravity);
        if (d == null) throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        closeDrawer(d, animate);
    }

    public void closeDrawer(View drawerView) { closeDrawer(drawerView, true); }

    public void closeDrawer(View drawerView, boolean animate) { moveDrawer(drawerView, 0f, animate); }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) closeDrawer(child);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View d = findDrawerWithGravity(gravity);
        return d != null && isDrawerOpen(d);
    }

    public boolean isDrawerOpen(View drawer) { return ((LayoutParams) drawer.getLayoutParams()).onScreen >= 1f; }

    public boolean isDrawerVisible(int gravity) {
        View d = findDrawerWithGravity(gravity);
        return d != null && ((LayoutParams) d.getLayoutParams()).onScreen > 0f;
    }

    private void moveDrawer(final View drawer, final float target, boolean animate) {
        final LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        if (lp.animator != null) lp.animator.cancel();
        if (!animate || !isLaidOut()) {
            setOnScreen(drawer, target);
            requestLayout();
            return;
        }
        lp.animator = ValueAnimator.ofFloat(lp.onScreen, target);
        lp.animator.setDuration(250);
        lp.animator.addUpdateListener(a -> setOnScreen(drawer, (Float) a.getAnimatedValue()));
        for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerStateChanged(STATE_SETTLING);
        lp.animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerStateChanged(STATE_IDLE);
            }
        });
        lp.animator.start();
    }

    private void setOnScreen(View drawer, float onScreen) {
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        float old = lp.onScreen;
        lp.onScreen = onScreen;
        if (getWidth() > 0) positionDrawer(drawer);
        invalidate();
        for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerSlide(drawer, onScreen);
        if (old < 1f && onScreen >= 1f) {
            for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerOpened(drawer);
        } else if (old > 0f && onScreen <= 0f) {
            for (DrawerListener l : new ArrayList<>(mListeners)) l.onDrawerClosed(drawer);
        }
        drawer.setVisibility(onScreen > 0f ? VISIBLE : INVISIBLE);
    }

    private void positionDrawer(View drawer) {
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        int w = drawer.getMeasuredWidth();
        int left;
        if ((absGravity(lp.gravity) & Gravity.LEFT) != 0) left = -w + (int) (w * lp.onScreen);
        else left = getWidth() - (int) (w * lp.onScreen);
        drawer.offsetLeftAndRight(left - drawer.getLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE && !isDrawerView(child)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isDrawerView(child)) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, h - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (isDrawerView(child)) {
                int top = lp.topMargin;
                child.layout(0, top, cw, top + ch);
                positionDrawer(child);
                child.setVisibility(lp.onScreen > 0f ? VISIBLE : INVISIBLE);
            } else if (child.getVisibility() != GONE) {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + cw, lp.topMargin + ch);
            }
        }
    }

    private float maxOnScreen() {
        float max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) max = Math.max(max, ((LayoutParams) child.getLayoutParams()).onScreen);
        }
        return max;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (!isDrawerView(child)) {
            float scrim = maxOnScreen();
            if (scrim > 0) {
                int alpha = (int) (((mScrimColor & 0xff000000) >>> 24) * scrim);
                mScrimPaint.setColor((alpha << 24) | (mScrimColor & 0xffffff));
                canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), mScrimPaint);
            }
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
        View open = openDrawerUnder(ev);
        return open == null && maxOnScreen() > 0;
    }

    private View openDrawerUnder(MotionEvent ev) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).onScreen > 0
                    && ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && maxOnScreen() > 0 && openDrawerUnder(ev) == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawerView(child) && getDrawerLockMode(((LayoutParams) child.getLayoutParams()).gravity) != LOCK_MODE_LOCKED_OPEN) {
                    closeDrawer(child);
                }
            }
        }
        return maxOnScreen() > 0;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) return new LayoutParams((LayoutParams) p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) { }

        @Override
        public void onDrawerOpened(View drawerView) { }

        @Override
        public void onDrawerClosed(View drawerView) { }

        @Override
        public void onDrawerStateChanged(int newState) { }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        float onScreen;
        ValueAnimator animator;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(int width, int height, int gravity) {
            this(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }

        public LayoutParams(MarginLayoutParams source) { super(source); }
    }
}
