/*
 * Load-more RecyclerView that settles touch conflicts with its parent from inside. At the start of
 * each gesture it stops the parent from intercepting, then gives the gesture back once the list is
 * at its top and the finger moves mainly downward. mLastX and mLastY hold the coordinates of the
 * previous event.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.obvidor.cementadapter.LoadMoreRecyclerView;

/**
 * 通过内部拦截处理与父布局的滑动冲突
 */
public class MyRecycleview extends LoadMoreRecyclerView {


    public int mLastY = 0;
    public int mLastX = 0;

    public MyRecycleview(Context context) {
        super(context);
    }

    public MyRecycleview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //1.不允许父布局拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //下滑:deltaY>0.上滑:deltaY<0.
                int deltaX = x - mLastX; //右滑:deltaX>0.左滑:deltaX<0.
                int deltaY = y - mLastY;
                //如果已经到顶部, 不能再向下拉
                if(!canScrollVertically(-1)){
                    //如果是竖直方向的下拉, 就允许父布局拦截事件
                    if(Math.abs(deltaY)>Math.abs(deltaX) && deltaY>0){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // These are recorded for every action, DOWN included, so the first MOVE delta is measured
        // from the touch-down point.
        mLastX = x;
        mLastY = y;
        return super.dispatchTouchEvent(ev);
    }
}
