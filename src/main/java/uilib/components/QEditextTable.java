/*
 * A text view styled as an input field (style F_Input_Normal) with its text kept at the bottom
 * centre. When built from XML, it reads a background type from a custom-namespace attribute,
 * applies the fixed sizing of applyBgTypeStyle, and resolves a raw android:text resource reference
 * itself. setBackgroundResource loads drawables through ContextUtils.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.tencent.uilib.R;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class QEditextTable extends QTextView{
	public static final String ATTRBUTE_BG_TYPE_KEY = "bgtype";
	public static final int BG_TYPE_LEFT = 1;
	public static final int BG_TYPE_RIGHT = 2;
	
	private Context mContext;
	public QEditextTable(Context context) {
		super(context);
		this.mContext = context;
		ContextUtils.applyStyle(context, this, R.style.F_Input_Normal);
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
	
	
	public QEditextTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Assigned before applyBgTypeStyle runs, because that method converts dp through mContext.
		this.mContext = context;
		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		int type = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_BG_TYPE_KEY, BG_TYPE_LEFT);
		applyBgTypeStyle(type);
		ContextUtils.applyStyle(context, this, R.style.F_Input_Normal);
		
        // A resource reference arrives raw as "@" plus a decimal id, e.g. "@123" gives id 123 for
        // ContextUtils.getString; a non-numeric rest after "@" is silently skipped, and literal
        // text is not touched here.
        String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        if (text != null)
        {
            if (text.startsWith("@"))
            {
                try
                {
                    Integer i = Integer.valueOf(text.subSequence(1, text.length()).toString());
                    setText(ContextUtils.getString(context, i.intValue()));
                } catch (NumberFormatException e)
                {}
            }
        }
        
	}

	
    @Override
    public void setBackgroundResource(int resid)
    {
        // Negative ids are ignored; zero and positive ids go to ContextUtils.getDrawable.
        if (resid >= 0)
        {
            Drawable drawable = ContextUtils.getDrawable(mContext, resid);
            setBackgroundDrawable(drawable);
        }
    }
    public void setBGType(int bgType){
    	applyBgTypeStyle(bgType);
    }
    
    /**
     * Sets a 70dp minimum height and 24dp bottom padding, and removes the background and all
     * compound drawables.
     */
    private void applyBgTypeStyle(int bgType){
    	setMinHeight(DisplayUtils.dip2px(mContext, 70));
    	setPadding(0, 0, 0, DisplayUtils.dip2px(mContext, 24));
    	setBackgroundDrawable(null);
    	setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
    }

}
