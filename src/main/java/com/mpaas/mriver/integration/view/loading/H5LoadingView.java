/*
 * A loading overlay inflated from a layout, holding a message text and a switch for whether it
 * swallows touches. setModal picks the HitBehavior that dispatchTouchEvent reads on every event.
 */
package com.mpaas.mriver.integration.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mpaas.mriver.integration.ResourceIds;

public class H5LoadingView extends RelativeLayout {

    /**
     * if modal = true, does not allow click to penetrate
     */
    public enum HitBehavior {
        OPAQUE,
        TRANSLUCENT;
        HitBehavior() {}
    }

    public HitBehavior hitBehavior = HitBehavior.OPAQUE;
    public TextView textView;

    public H5LoadingView(Context context) {
        this(context, null);
    }

    public H5LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.mriver_loading_view, this);
        textView = (TextView) findViewById(ResourceIds.id.h5_loading_message);
    }

    /**
     * Events are never passed to super, so child views receive no touches. OPAQUE returns true and
     * consumes every event, blocking what lies beneath; TRANSLUCENT returns false so the event
     * goes on to views behind the overlay.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hitBehavior == HitBehavior.OPAQUE;
    }

    /**
     * @param modal
     *   true: set behavior opaque, else {@link HitBehavior#TRANSLUCENT}
     */
    public void setModal(boolean modal) {
        hitBehavior = modal ? HitBehavior.OPAQUE : HitBehavior.TRANSLUCENT;
    }

    /**
     * textView is found in init during construction, so this can be called right after the view is
     * created.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
