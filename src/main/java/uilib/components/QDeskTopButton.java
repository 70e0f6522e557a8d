/*
 * Renders a dialog-style button with a centred single-line label, whose background and label view
 * depend on a type: left, right or standalone. Every restyle (type change, enable toggle) builds a
 * fresh label view and swaps it in through setPaddingAndText. The text is kept in mText apart from
 * the view, so it survives each swap. mTextView always holds the label that is currently attached.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import unnamed.ContextUtils;
import unnamed.TextViews;

public class QDeskTopButton extends QRippleLayout
{
	public static final int TYPE_CONTENT_BUTTON_LEFT = 1; //左部按钮
	public static final int TYPE_CONTENT_BUTTON_RIGHT = 2; //右部按钮
	public static final int TYPE_CONTENT_BUTTON_ONE = 3; //独自存在的按钮
	
	public static final float CONTENT_BUTTON_MINI_HEIGHT_DIP = 30F; //普通按钮的高度
	public static final float BAR_BUTTON_MINI_HEIGHT_DIP = 45F; //bar页面上按钮的高度
	
	public static float W_PADDING_DIP_BUTTON_NOMAL = 14F; //横向padding
	public static final float H_PADDING_DIP_BUTTON_NOMAL = 6.5F; //于上部空余的间隔
	
	public static final int H_MIN_DIP_BUTTON_NOMAL = (int)(CONTENT_BUTTON_MINI_HEIGHT_DIP); //按钮最小高度
	public static final int H_MIN_DIP_BUTTON_LARGE = 44; //按钮的正常高度
	public static int W_PADDING_DIP_BUTTON_LARGE = 16; //按钮在正常高度下所采用的横向padding
	
	public static final String ATTRBUTE_TYPE_KEY = "buttontype";
	
	private TextView mTextView;
	private CharSequence mText;
	private Context mContext;
	/**
	 * Starts at 0, so the first setButtonByType call with any nonzero type passes the change check
	 * and builds the label.
	 */
	private int mType;
	private TextView mActiveTextView;
	
	public QDeskTopButton(Context context)
	{
		super(context);
		
		mContext = context;
		
		setButtonByType(TYPE_CONTENT_BUTTON_ONE);
	}

	public QDeskTopButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		mContext = context;
		
		// Text is read before setButtonByType runs, so the label built there already shows it. For
		// example, "@123" is parsed as resource id 123 and loaded. An id of 0 or less gives "". An
		// unparsable id leaves mText null. Plain text, or a missing attribute (null), is used as
		// is.
		String text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		if(text != null && text.startsWith("@"))
		{
			try
			{
				int textResId = Integer.valueOf((String)text.subSequence(1, text.length()));
				
				if(textResId > 0)
				{
					mText = ContextUtils.getString(mContext, textResId);
				}
				else
				{
					mText = "";
				}
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			mText = text;
		}
		
		int type = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY, TYPE_CONTENT_BUTTON_ONE);
		
		setButtonByType(type);
	}
	
	public QDeskTopButton(Context context, int type)
	{
		super(context);
		
		mContext = context;
		
		setButtonByType(type);
	}
	
	/**
	 * Builds the label without the equality check that setButtonByType uses, so setEnabled can
	 * restore the current type's style.
	 */
	private void setButtonByTypeUncheck(int type)
	{
		mType = type;
		
		switch(type)
		{
		case TYPE_CONTENT_BUTTON_LEFT:
		{
			mActiveTextView = TextViews.createTextView("c_black");
			this.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_left));
			
			break;
		}
		case TYPE_CONTENT_BUTTON_ONE:
		{
			mActiveTextView = TextViews.createTextView("c_black");
			this.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_one));
			
			break;
		}
		case TYPE_CONTENT_BUTTON_RIGHT:
		{
			mActiveTextView = new QTextView(ContextUtils.getAppContext());
			mActiveTextView.setTextSize(16);
			mActiveTextView.setTextColor(ContextUtils.getColor(mContext, R.color.uilib_text_green));
			this.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_right));
			
			break;
		}
		default:
		{
			// An unknown type is stored as the standalone type but gets a different label style
			// from a real standalone button.
			mType = TYPE_CONTENT_BUTTON_ONE;
			
			mActiveTextView = TextViews.createTextView("c_green");
			this.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_one));
			
			break;
		}
		}
		
		setPaddingAndText();
	}
	
	/**
	 * The label's text is set before it is attached. The old label is detached first, so only one
	 * label is ever a child.
	 */
	protected void setPaddingAndText()
	{
		if(mActiveTextView != null)
		{
			mActiveTextView.setSingleLine(true);
			mActiveTextView.setText(mText);
			
			if(mTextView != null)
			{
				this.removeView(mTextView);
			}
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(mActiveTextView, layoutParams);
			
			mTextView = mActiveTextView;
		}
	}
	
	public void setButtonByType(int type)
	{
		if(this.mType != type)
		{
			setButtonByTypeUncheck(type);
		}
	}
	
	public int getButtonType()
	{
		return mType;
	}
	
	public void setText(int resid)
	{
		if(resid > 0)
		{
			setText(ContextUtils.getString(mContext, resid));
		}
	}
	
	public void setText(CharSequence text)
	{
		// Same as text == null || !text.equals(mText): a null text is always applied, and an equal
		// text is skipped.
		if(text != null && !text.equals(this.mText) || text == null)
		{
			this.mText = text;
			
			if(mTextView != null)
			{
				mTextView.setText(text);
			}
		}
	}
	
	public CharSequence getText()
	{
		return mText;
	}
	
	/**
	 * The colour goes onto the current label only, and the next restyle replaces that label, so
	 * the colour is lost.
	 */
	public void setButtonTextColor(int color)
	{
		mTextView.setTextColor(color);
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		// Only acts on a real change. Disabling keeps mType, so re-enabling rebuilds the same
		// type's look.
		if(this.isEnabled() != enabled)
		{
			super.setEnabled(enabled);
			
			if(enabled)
			{
				setButtonByTypeUncheck(mType);
			}
			else
			{
				setDiableStyle();
			}
		}
	}
	
	protected void setDiableStyle()
	{
		this.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_dialog_disable_bg));
		mActiveTextView = TextViews.createDisabledTextView();
		
		setPaddingAndText();
	}
}
