package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View used for dividers and gaps in the Q layouts.
 */
public class QView extends View {

    public QView(Context context) {
        super(context);
    }

    public QView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
