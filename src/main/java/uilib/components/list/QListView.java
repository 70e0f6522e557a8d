package uilib.components.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view of the Q widget set: no divider, no selector highlight and no fading edge.
 */
public class QListView extends ListView {

    public QListView(Context context) {
        super(context);
        init();
    }

    public QListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private boolean enableElasticityScroll = true;

    /**
     * Turns the stretch/glow shown when the list is pulled past its ends on or off.
     */
    public void setEnableElasticityScroll(boolean enable) {
        enableElasticityScroll = enable;
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public boolean isEnableElasticityScroll() {
        return enableElasticityScroll;
    }

    private void init() {
        setDivider(null);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        setCacheColorHint(0);
        setFadingEdgeLength(0);
    }
}
