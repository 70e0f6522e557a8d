/*
 * Progress bar that enforces a 5dp minimum height and, when inflated from XML without an
 * android:progressDrawable attribute, builds its own two-layer drawable: a translucent black
 * background under a ProgressFillDrawable progress layer. Both constructors store the context and
 * then run init; the one-argument constructor passes null attributes, so bars created in code keep
 * the platform's default drawable.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.DensityUtils2;
import unnamed.ProgressFillDrawable;

public class CRGTProcessBar extends ProgressBar {
    public Context mContext;

    public CRGTProcessBar(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public CRGTProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private int getResID(AttributeSet attrs, String key) {
        String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", key);
        int resID = 0;
        if (value != null) {
            if (value.startsWith("@")) {
                try {
                    resID = Integer.valueOf((String) value.subSequence(1, value.length()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return resID;
    }

    private void init(AttributeSet attrs) {
        //设置最小高度
        setMinimumHeight(DensityUtils2.dip2px(mContext, 5.0F));
        if (attrs != null) {
            if (getResID(attrs, "progressDrawable") == 0) {
                //设置默认的
                ColorDrawable background = new ColorDrawable(0x33000000);
                ProgressFillDrawable progress = new ProgressFillDrawable();
                LayerDrawable myProgressDrawable = new LayerDrawable(new Drawable[]{background, progress});
                // ProgressBar finds its layers by these ids and changes the level of the progress
                // layer as the progress value moves.
                myProgressDrawable.setId(0, android.R.id.background);
                myProgressDrawable.setId(1, android.R.id.progress);
                setProgressDrawable(myProgressDrawable);
            }
        }
    }
}
