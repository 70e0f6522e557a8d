/*
 * A ScrollView that puts the scroll_bar drawable in place as its vertical scrollbar thumb, using
 * reflection on framework internals. It also catches exceptions thrown by the framework's touch
 * handling instead of letting them propagate.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.uilib.R;

import java.lang.reflect.Field;

import unnamed.ContextUtils;

public class QScrollView extends ScrollView {
    protected Context mContext;

    public QScrollView(Context context) {
        super(context);
        this.mContext = context;
        this.init();
    }

    public QScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        this.init();
    }

    // Replaces the vertical scrollbar thumb through reflection on View internals
    private void init() {
        try {
            // Follows the chain mScrollCache → scrollBar → mVerticalThumb, taking each field from
            // the type of the previous one. If any field is missing, or the scroll cache is still
            // null, the exception is printed and the default thumb stays.
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(this);
            Field scrollBarField = scrollCacheField.getType().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);
            Field thumbField = scrollBarField.getType().getDeclaredField("mVerticalThumb");
            thumbField.setAccessible(true);
            Drawable thumb = (Drawable)thumbField.get(scrollBar);
            thumb = ContextUtils.getDrawable(this.mContext, R.drawable.scroll_bar);
            thumbField.set(scrollBar, thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning true after a failure makes this view take over the gesture, so its
            // children receive a cancel and no further events from it.
            result = true;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        try {
            result = super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the event is reported as consumed, so it is not passed on to the
            // parent.
            result = true;
        }

        return result;
    }
}
