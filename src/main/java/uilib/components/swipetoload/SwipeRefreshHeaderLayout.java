package uilib.components.swipetoload;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the refresh headers placed in a SwipeToLoadLayout; subclasses react to the phases.
 */
public class SwipeRefreshHeaderLayout extends com.telsalia.uilib.view.swipetoload.SwipeRefreshHeaderLayout {
    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
