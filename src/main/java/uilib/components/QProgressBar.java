/*
 * A ProgressBar with a 5dp minimum height that, when inflated from XML without an
 * android:progressDrawable resource reference, installs its own two-layer drawable. Built in code,
 * it keeps whatever drawable the superclass set up.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.ProgressFillDrawable;
import unnamed.DisplayUtils;

public class QProgressBar extends ProgressBar {

	protected Context mContext;
	
	public QProgressBar(Context context) {
		super(context);
		this.mContext = context;
		init(null);
	}
	
	public QProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(attrs);
	}
	
	private void init(AttributeSet attrs)
	{
		setMinimumHeight(DisplayUtils.dip2px(mContext, 5));
		if (attrs != null)
		{
			int resId = getAttrResourceId(attrs, "progressDrawable");
			if (resId == 0)
			{
				// Black at alpha 0x33 (about 20% opaque) forms the track, with
				// ProgressFillDrawable drawn above it as the fill.
				Drawable background = new ColorDrawable(0x33000000);
				Drawable progress = new ProgressFillDrawable();
				Drawable[] layers = new Drawable[2];
				layers[0] = background;
				layers[1] = progress;
				LayerDrawable ld = new LayerDrawable(layers);
				// ProgressBar looks up these ids to find the track and the layer whose level
				// follows the progress.
				ld.setId(0, android.R.id.background);
				ld.setId(1, android.R.id.progress);
				setProgressDrawable(ld);
			}
		}
	}
	
	
    private int getAttrResourceId(AttributeSet attrs,String attrName)
    {
        String paramName = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", attrName);
        if (paramName != null)
        {
            if (paramName.startsWith("@"))
            {
                try
                {
                    Integer resId = Integer.valueOf(paramName.subSequence(1, paramName.length()).toString());
                    return resId.intValue();
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
}
