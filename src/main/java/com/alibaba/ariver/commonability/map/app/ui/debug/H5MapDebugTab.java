/*
 * Implements single selection over the children of a LinearLayout. A click on a child selects it
 * by its position in the layout, marks the child selected, clears the previous one, and reports
 * the new position to one listener. Position 0 is selected during construction, when no listener
 * is set yet.
 */
package com.alibaba.ariver.commonability.map.app.ui.debug;

import android.view.View;
import android.widget.LinearLayout;

public class H5MapDebugTab {

    public LinearLayout mLayout;

    /**
     * Stays -1 only when the layout has no children, since init() otherwise selects position 0.
     */
    public int mSelectedIndex = -1;

    public OnSelectedChangeListener mListener;

    public H5MapDebugTab(LinearLayout layout) {
        this.mLayout = layout;
        init();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Makes no selection and wires no clicks for an empty layout. Children added later get no
     * click listeners.
     */
    public void init() {
        int count = mLayout.getChildCount();
        if (count == 0) {
            return;
        }
        this.setSelectIndex(0);
        for (int i = 0; i < count; i++) {
            mLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectIndex(mLayout.indexOfChild(v));
                }
            });
        }
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        mListener = listener;
    }

    /**
     * Out-of-range positions are ignored, and so is reselecting the current one, so a second tap
     * on the active tab does not notify the listener.
     */
    public void setSelectIndex(int index) {
        if (index < 0 || index >= mLayout.getChildCount()) {
            return;
        }

        if (mSelectedIndex == index) {
            return;
        }

        if (mSelectedIndex != -1) {
            mLayout.getChildAt(mSelectedIndex).setSelected(false);
        }

        mSelectedIndex = index;
        mLayout.getChildAt(mSelectedIndex).setSelected(true);

        if (mListener != null) {
            mListener.onChanged(mSelectedIndex);
        }

    }

    public interface OnSelectedChangeListener {
        void onChanged(int index);
    }
}
