package com.ralrotra.reader.wo.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralrotra.reader.wo.model.bean.CollBookBean;

/**
 * The reading surface: draws the page loader's current page and turns pages by tap or swipe. A tap
 * in the middle third is reported as {@link TouchListener#center()}.
 */
public class PageView extends View {

    public interface TouchListener {
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }

    public interface ReaderAdListener {
        View getAdView();

        View getCoverView();

        void onAdShown();
    }

    private PageLoader pageLoader;
    private TouchListener touchListener;
    private ReaderAdListener readerAdListener;
    private boolean canNext = true;

    private float downX;
    private float downY;
    private boolean moved;
    private final int touchSlop;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The loader of this view, made for the given book on first call. */
    public PageLoader getPageLoader(CollBookBean collBook) {
        if (pageLoader == null) {
            pageLoader = new PageLoader(this, collBook);
            if (getWidth() > 0 && getHeight() > 0) {
                pageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setReaderAdListener(ReaderAdListener readerAdListener) {
        this.readerAdListener = readerAdListener;
    }

    public ReaderAdListener getReaderAdListener() {
        return readerAdListener;
    }

    public void setCanNext(boolean canNext) {
        this.canNext = canNext;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageLoader != null) {
            pageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageLoader != null) {
            pageLoader.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchListener != null && !touchListener.onTouch()) {
                    return true;
                }
                boolean next;
                if (moved) {
                    next = event.getX() < downX;
                } else {
                    int third = getWidth() / 3;
                    if (downX > third && downX < getWidth() - third) {
                        if (touchListener != null) {
                            touchListener.center();
                        }
                        return true;
                    }
                    next = downX >= getWidth() - third;
                }
                turnPage(next);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.cancel();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void turnPage(boolean next) {
        if (pageLoader == null) {
            return;
        }
        if (next) {
            if (!canNext) {
                if (touchListener != null) {
                    touchListener.cancel();
                }
                return;
            }
            if (pageLoader.skipToNextPage() && touchListener != null) {
                touchListener.nextPage();
            }
        } else if (pageLoader.skipToPrePage() && touchListener != null) {
            touchListener.prePage();
        }
    }
}
