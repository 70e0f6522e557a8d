// Stand-in for the AndroidSlidingUpPanel library (not served here): a ViewGroup with a main view and a sliding panel.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * First child is the main content, second child is the panel that slides up from the bottom.
 * The panel shows {@code panelHeight} pixels when collapsed, stops at {@code anchorPoint} of its
 * range when anchored and covers the whole range when expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    private int panelHeight = 0;
    private int parallaxOffset = 0;
    private int shadowHeight = 0;
    private int coveredFadeColor = 0;
    private boolean overlayed = false;
    private boolean touchEnabled = true;
    private View dragView;
    private View scrollableView;
    private float slideOffset = 0f;

    private float downY;
    private float downOffset;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
            requestLayout();
        }
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public void setPanelHeight(int height) {
        this.panelHeight = height;
        requestLayout();
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setParallaxOffset(int offset) {
        this.parallaxOffset = offset;
        requestLayout();
    }

    public void setShadowHeight(int height) {
        this.shadowHeight = height;
        invalidate();
    }

    public void setCoveredFadeColor(int color) {
        this.coveredFadeColor = color;
        invalidate();
    }

    public int getCoveredFadeColor() {
        return coveredFadeColor;
    }

    public void setOverlayed(boolean overlayed) {
        this.overlayed = overlayed;
        requestLayout();
    }

    public boolean isOverlayed() {
        return overlayed;
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled && getPanel() != null && panelState != PanelState.HIDDEN;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        switch (state) {
            case EXPANDED:
                moveTo(1f);
                break;
            case ANCHORED:
                moveTo(anchorPoint);
                break;
            case HIDDEN:
                moveTo(-1f);
                break;
            default:
                moveTo(0f);
                break;
        }
        changeState(state);
    }

    private View getMain() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int slideRange() {
        View panel = getPanel();
        int h = panel == null ? 0 : panel.getMeasuredHeight();
        return Math.max(0, h - panelHeight);
    }

    private int panelTopFor(float offset) {
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (offset < 0) {
            return bottom;
        }
        return bottom - panelHeight - (int) (offset * slideRange());
    }

    private void moveTo(float offset) {
        slideOffset = offset;
        requestLayout();
        View panel = getPanel();
        if (panel != null) {
            for (PanelSlideListener l : new ArrayList<>(listeners)) {
                l.onPanelSlide(panel, Math.max(0f, offset));
            }
        }
    }

    private void changeState(PanelState state) {
        PanelState old = panelState;
        panelState = state;
        if (old != state) {
            View panel = getPanel();
            for (PanelSlideListener l : new ArrayList<>(listeners)) {
                l.onPanelStateChanged(panel, old, state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = width - getPaddingLeft() - getPaddingRight();
        int innerH = height - getPaddingTop() - getPaddingBottom();
        View main = getMain();
        if (main != null && main.getVisibility() != GONE) {
            int h = overlayed ? innerH : Math.max(0, innerH - panelHeight);
            main.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null && panel.getVisibility() != GONE) {
            LayoutParams lp = panel.getLayoutParams();
            int hSpec;
            if (lp != null && lp.height > 0) {
                hSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp != null && lp.height == LayoutParams.WRAP_CONTENT) {
                hSpec = MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.AT_MOST);
            } else {
                hSpec = MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY);
            }
            panel.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY), hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View main = getMain();
        if (main != null && main.getVisibility() != GONE) {
            int shift = slideOffset > 0 ? -(int) (parallaxOffset * slideOffset) : 0;
            main.layout(left, top + shift, left + main.getMeasuredWidth(), top + shift + main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null && panel.getVisibility() != GONE) {
            int panelTop = panelTopFor(slideOffset);
            panel.layout(left, panelTop, left + panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        if (panel != null && coveredFadeColor != 0 && slideOffset > 0) {
            int alpha = (int) (((coveredFadeColor >>> 24) & 0xff) * slideOffset);
            int color = (alpha << 24) | (coveredFadeColor & 0xffffff);
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), panel.getTop());
            canvas.drawColor(color);
            canvas.restore();
        }
    }

    private boolean isInDragView(MotionEvent ev) {
        View target = dragView != null ? dragView : getPanel();
        if (target == null) {
            return false;
        }
        int[] loc = new int[2];
        int[] self = new int[2];
        target.getLocationOnScreen(loc);
        getLocationOnScreen(self);
        float x = ev.getX() + self[0];
        float y = ev.getY() + self[1];
        return x >= loc[0] && x < loc[0] + target.getWidth() && y >= loc[1] && y < loc[1] + target.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                downOffset = Math.max(0f, slideOffset);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > 16 && isInDragView(ev)) {
                    boolean canScroll = scrollableView != null && scrollableView.canScrollVertically(-1) && dy > 0
                            && panelState == PanelState.EXPANDED;
                    if (!canScroll) {
                        dragging = true;
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = Math.max(0f, slideOffset);
                return isInDragView(ev);
            case MotionEvent.ACTION_MOVE: {
                int range = slideRange();
                if (range <= 0) {
                    return true;
                }
                dragging = true;
                float offset = downOffset + (downY - ev.getY()) / range;
                offset = Math.max(0f, Math.min(1f, offset));
                moveTo(offset);
                changeState(PanelState.DRAGGING);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        float offset = Math.max(0f, slideOffset);
        float[] stops = {0f, anchorPoint, 1f};
        PanelState[] states = {PanelState.COLLAPSED, PanelState.ANCHORED, PanelState.EXPANDED};
        int best = 0;
        for (int i = 1; i < stops.length; i++) {
            if (Math.abs(stops[i] - offset) < Math.abs(stops[best] - offset)) {
                best = i;
            }
        }
        setPanelState(states[best]);
    }
}
