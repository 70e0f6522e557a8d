package uilib.components.swipetoload;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the load-more footers placed in a SwipeToLoadLayout; subclasses react to the phases.
 */
public class SwipeLoadMoreFooterLayout extends com.telsalia.uilib.view.swipetoload.SwipeLoadMoreFooterLayout {
    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
