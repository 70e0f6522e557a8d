// Stand-in for the Mriver half-screen panel (not in the tree): the sliding-up panel with drag views, an app and a touch hook.
package com.mpaas.mriver.integration.halfscreen.slideuppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.ariver.app.api.App;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {
    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    /** Listener of this panel; the fourth state is the state the panel is heading to. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState, PanelState pendingState);
    }

    private final List<View> dragViews = new ArrayList<>();
    private int dragViewOffsetY;
    private SpecialTouchCallback specialTouchCallback;
    private App app;
    private float downX;
    private float downY;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addPanelSlideListener(final PanelSlideListener listener) {
        if (listener == null) {
            return;
        }
        addPanelSlideListener(new com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                listener.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState previousState, com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState newState) {
                PanelState to = toOwn(newState);
                listener.onPanelStateChanged(panel, toOwn(previousState), to, to);
            }
        });
    }

    public void setPanelState(PanelState state) {
        if (state != null) {
            setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.valueOf(state.name()));
        }
    }

    private static PanelState toOwn(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState state) {
        return state == null ? null : PanelState.valueOf(state.name());
    }

    public void addDragView(View view) {
        if (view != null && !dragViews.contains(view)) {
            dragViews.add(view);
            if (dragViews.size() == 1) {
                setDragView(view);
            }
        }
    }

    public void addDragViewOffsetY(int offsetY) {
        dragViewOffsetY += offsetY;
    }

    public int getDragViewOffsetY() {
        return dragViewOffsetY;
    }

    public void attachApp(App app) {
        this.app = app;
    }

    public void setSpecialTouchCallback(SpecialTouchCallback callback) {
        specialTouchCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (specialTouchCallback != null
                && specialTouchCallback.interceptTouchEvent(ev.getX(), ev.getY(), downX, downY, app)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
