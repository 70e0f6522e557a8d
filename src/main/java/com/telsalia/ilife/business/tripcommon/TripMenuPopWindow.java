/*
 * Wraps a bubble-shaped popup menu built from a layout. The constructor inflates the view and
 * builds the BubblePopupWindow around its bubble container, and show points the arrow at an anchor
 * view. Child clicks reach the listener given to setOnMenuClickListener only after enClick has
 * attached this object to each child.
 */
package com.telsalia.ilife.business.tripcommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telsalia.uilib.view.bubble.BubbleLayout;
import com.telsalia.uilib.view.bubble.BubblePopupWindow;
import com.telsalia.uilib.view.bubble.BubbleStyle;

public class TripMenuPopWindow implements View.OnClickListener {
    public final BubblePopupWindow bubblePopupWindow;
    public final BubbleLayout bubbleView;
    public final Context context;
    /**
     * May stay null, in which case menu clicks are ignored.
     */
    public View.OnClickListener listener;

    public TripMenuPopWindow(Context context) {
        this.context = context;
        View defaultView = getDefaultView();
        bubbleView = defaultView.findViewById(R.id.popup_bubble);
        bubblePopupWindow = new BubblePopupWindow(defaultView, bubbleView);
    }

    private View getDefaultView() {
        return LayoutInflater.from(context).inflate(R.layout.trip_layout_more_dialog, null);
    }

    /**
     * Covers only the direct children of the bubble and returns the bubble so callers can keep
     * working with it.
     */
    public BubbleLayout enClick() {
        int total = bubbleView.getChildCount();
        for (int i = 0; i < total; i++) {
            View childAt = bubbleView.getChildAt(i);
            childAt.setOnClickListener(this);
        }
        return bubbleView;
    }

    public BubblePopupWindow getBubblePopupWindow() {
        return bubblePopupWindow;
    }

    public BubbleLayout getBubbleView() {
        return bubbleView;
    }

    /**
     * The arrow policy is applied to the layout before the popup is positioned against the anchor.
     */
    public void show(View anchorView, BubbleStyle.ArrowPosPolicy arrowPolicy, BubbleStyle.ArrowDirection arrowPreference){
        bubbleView.setArrowPosPolicy(arrowPolicy);
        bubblePopupWindow.showArrowTo(anchorView, arrowPreference);
    }

    @Override
    public void onClick(View v) {
        // Passes on the clicked child, so the listener can tell menu items apart by their view id.
        if (listener != null)
            listener.onClick(v);
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
