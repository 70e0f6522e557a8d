package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import uilib.components.QTextView;

/**
 * The guide page's title bar: a centred title over a background.
 */
public class GuideTitleBar extends FrameLayout {

    private final QTextView mTitle;

    public GuideTitleBar(Context context) {
        this(context, null);
    }

    public GuideTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new QTextView(context);
        mTitle.setTextStyleByName("c_black");
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleBackground(Drawable background) {
        setBackground(background);
    }
}
