/*
 * A vertical LinearLayout that stacks the views it is given and gives each one the
 * settting_item_bg background. setViewList appends to whatever children are already there, so
 * callers replace the list by calling clear() first.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import java.util.Iterator;
import java.util.List;

import unnamed.ContextUtils;

public class QRoundedPanel extends QLinearLayout {
    private static final String TAG = QRoundedPanel.class.getSimpleName();
    private Context mContext;

    public QRoundedPanel(Context context) {
        super(context);
        this.mContext = context;
        this.init();
    }

    public QRoundedPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        this.init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setViewList(List<View> viewList) {
        // An empty list adds nothing, and a null list throws NullPointerException at size(). Any
        // background a view already had is replaced.
        if (viewList.size() > 0) {
            Iterator<View> iterator = viewList.iterator();

            while(iterator.hasNext()) {
                View view = iterator.next();
                view.setBackgroundDrawable(ContextUtils.getDrawable(this.mContext, R.drawable.settting_item_bg));
                this.addView(view);
            }

        }
    }

    public void clear() {
        this.removeAllViews();
    }
}
