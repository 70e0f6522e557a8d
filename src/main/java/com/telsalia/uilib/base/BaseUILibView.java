package com.telsalia.uilib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 带有点击事件view的基类
 *
 */
public abstract class BaseUILibView extends FrameLayout {


    //确认监听
    public static final int ONCLICK_SUBMIT = 10001;
    //取消监听
    public static final int ONCLICK_CANCEL = 10002;


    /**
     * Subclasses implement showAble to control their own visibility; ONCLICK_SUBMIT and
     * ONCLICK_CANCEL are the codes for confirm and cancel clicks.
     */
    public BaseUILibView(Context context) {
        super(context);
    }

    public BaseUILibView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseUILibView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 控制 显示
     *
     * @param visibility the new visibility, one of {@link #VISIBLE},
     *                   {@link #INVISIBLE} or {@link #GONE}.
     *
     */
    public abstract void showAble(int visibility);

}
