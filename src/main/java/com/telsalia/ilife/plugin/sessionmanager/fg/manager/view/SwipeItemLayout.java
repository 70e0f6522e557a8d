package com.telsalia.ilife.plugin.sessionmanager.fg.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A list row whose content (the last child) slides left to uncover the menu (the first child)
 * behind it. Rows that are open are kept in {@link #sets} so the list can close them when it
 * scrolls.
 */
public class SwipeItemLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    /** Rows currently open. Safe to change while iterating. */
    public static final Set<SwipeItemLayout> sets = new CopyOnWriteArraySet<>();

    private final int touchSlop;
    private Status status = Status.Close;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes every open row and forgets them (when the page goes away). */
    public static void release() {
        for (SwipeItemLayout layout : sets) {
            layout.setStatus(Status.Close, false);
        }
        sets.clear();
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status newStatus, boolean smooth) {
        status = newStatus;
        View content = getContentView();
        if (content != null) {
            float target = newStatus == Status.Open ? -getMenuWidth() : 0;
            if (smooth) {
                content.animate().translationX(target).setDuration(200).start();
            } else {
                content.animate().cancel();
                content.setTranslationX(target);
            }
        }
        if (newStatus == Status.Open) {
            sets.add(this);
        } else {
            sets.remove(this);
        }
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View content = getContentView();
                startTranslation = content != null ? content.getTranslationX() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && getMenuWidth() > 0) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null || getMenuWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = content.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + ev.getX() - downX;
                translation = Math.max(-getMenuWidth(), Math.min(0, translation));
                content.setTranslationX(translation);
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    boolean open = content.getTranslationX() < -getMenuWidth() / 2f;
                    setStatus(open ? Status.Open : Status.Close, true);
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
