/*
 * A QPullListView2 with a load-more footer, suited to rows that slide sideways. Each constructor
 * attaches a CRGTLoadMoreFooterView, turns on pull-to-load-more and leaves the footer stopped.
 * Mostly horizontal drags are left to the child rows. innerScrollListener closes every
 * SwipeItemLayout held in the static SwipeItemLayout.sets once a touch scroll begins.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.qlistview.QPullListView2;
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.view.CRGTLoadMoreFooterView;

/**
 * 侧滑listview
 */

public class SwipeListView extends QPullListView2 {

    public static final String TAG = "SwipeListView";
    public Context mContext;

    /**
     * 记录按下时的坐标
     */
    public float mLastX;
    public float mLastY;

    public CRGTLoadMoreFooterView mFooterView;

    public SwipeListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initLoadMoreFooterView();
    }


    private void initLoadMoreFooterView() {
        mFooterView = new CRGTLoadMoreFooterView(mContext);
        setLoadMoreFooterView(mFooterView);
        setPullLoadMoreEnable(true);
        // The footer stays stopped until a caller calls showFooterView.
        hideFooterView();
    }

    public void hideFooterView() {
        stopLoadMore();
    }

    public void showFooterView() {
        startLoadMore();
    }

    public AbsListView.OnScrollListener innerScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Each tracked row is told to close and is then dropped from the shared set, which
            // leaves the set empty.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL && SwipeItemLayout.sets.size() > 0) {
                for (SwipeItemLayout s : SwipeItemLayout.sets) {
                    s.setStatus(SwipeItemLayout.Status.Close, true);
                    SwipeItemLayout.sets.remove(s);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Move events compare against this press point, because the saved values are not
                // updated on move.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a press at (100,50) and a move to (140,60) give dx 40 and dy 10, so the
                // list returns false and the row keeps the gesture. If dy is greater or equal, the
                // superclass decides.
                float dx = Math.abs(mLastX - event.getX());
                float dy = Math.abs(mLastY - event.getY());
                // 滑动距离及坐标 归还父控件处理
                if (dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
