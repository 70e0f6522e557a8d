/*
 * Builds a button whose background drawable, label style, padding and minimum height all come from
 * one integer type code, with children placed using RelativeLayout rules. Each constructor stores
 * the context first. It then either applies a type, or applies a model that may show an image
 * instead. Applying a type runs setButtonByTypeUncheck and then setPaddingAndText, which rebuilds
 * the centered label. Enabling, disabling and the running state all swap children of the same
 * layout: a disabled look replaces the label, and running puts a loading view to the left of the
 * label. mText is the single source of label text and is copied into each newly built label.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import unnamed.ItemViewFactory;
import unnamed.GuideItemActionView;
import unnamed.ContextUtils;
import unnamed.TextViews;
import unnamed.DisplayUtils;

public class QButton extends QRippleLayout {
	/**
	 * Name of the custom XML attribute that the AttributeSet constructor reads to pick the initial
	 * type.
	 */
	public static final String ATTRBUTE_TYPE_KEY = "buttontype";

	/**
	 * Current type code. It starts at 0, which no type constant uses, so the first setButtonByType
	 * call with any nonzero type always restyles.
	 */
	private int mType;
	/**
	 * Label currently attached to this layout; it is replaced whenever a style or disabled look is
	 * rebuilt.
	 */
	private TextView mTextView;
	private CharSequence mText;
	/**
	 * Created on the first startRunning and reused afterwards.
	 */
	private QLoadingView loadingView;
	/**
	 * Set only by setDrawable. While it is set, startRunning does nothing; setPaddingAndText
	 * removes it.
	 */
	private ImageView imageView;
	/**
	 * Label freshly created for the current type, before setPaddingAndText attaches it.
	 */
	private TextView labelView;
	private Context mContext;
	/**
	 * Copy of the last setRunning value, so repeated calls with the same flag are ignored.
	 */
	private Boolean running = false;

	/**
	 * Not final, so assigning it changes the horizontal padding of every content or middle button
	 * styled afterwards.
	 */
	public static float W_PADDING_DIP_BUTTON_NOMAL = 14;
	/**
	 * Also mutable; used for toolbar types and the large disabled look.
	 */
	public static int W_PADDING_DIP_BUTTON_LARGE = 16;
	public static final float CONTENT_BUTTON_MINI_HEIGHT_DIP = 28;
	public static final float BAR_BUTTON_MINI_HEIGHT_DIP = 42;
	public static final float H_PADDING_DIP_BUTTON_NOMAL = 6.5f;
	public static final int H_MIN_DIP_BUTTON_NOMAL = 30;
	public static final int H_MIN_DIP_BUTTON_LARGE = 44;
	public static final int W_MARGIN_LOADING = 5;

	/** 白色按钮，常规按钮之用 */
	@Deprecated
	public static final int TYPE_CONTENT_BUTTON_GREY = 1;
	/** 白色按钮，常规按钮之用 */
	public static final int TYPE_CONTENT_BUTTON_WHITE = TYPE_CONTENT_BUTTON_GREY;

	/** 绿色实心按钮，常规按钮之用 */
	public static final int TYPE_CONTENT_BUTTON_GREEN = 2;
	/** 暗蓝色实心按钮，常规按钮之用 */
	public static final int TYPE_CONTENT_BUTTON_BLUE = 3;
	/** 黄色实心按钮，常规按钮之用 */
	public static final int TYPE_CONTENT_BUTTON_YELLOW = 4;
	/** 红色实心按钮，常规按钮之用 */
	public static final int TYPE_CONTENT_BUTTON_RED = 5;
	/** 墨色按钮，常规按钮之用 */
	@Deprecated
	public static final int TYPE_CONTENT_BUTTON_INK = 6;

	/**
	 * Content types use small values. Toolbar types carry bit 0x10, middle types start at 0x100,
	 * and dialog types carry bit 0x1000. setPaddingAndText and setDiableStyle test these bits
	 * directly.
	 */
	public static final int TYPE_CONTENT_BUTTON_TRANSPARENT = 7;
	public static final int TYPE_CONTENT_BUTTON_BLACK = 8;
	public static final int TYPE_CONTENT_BUTTON_BLUE_REAL = 9;

	/**
	 * 灰色工具栏按钮<br>
	 * 当前与 {@link #TYPE_TOOLBAR_BUTTON_WHITE} 共用资源
	 */
	@Deprecated
	public static final int TYPE_TOOLBAR_BUTTON_GREY = 0x11;
	/**
	 * 白色工具栏按钮
	 */
	public static final int TYPE_TOOLBAR_BUTTON_WHITE = TYPE_TOOLBAR_BUTTON_GREY;

	public static final int TYPE_TOOLBAR_BUTTON_BLUE = 0x13;
	public static final int TYPE_TOOLBAR_BUTTON_RED = 0x15;

	public static final int TYPE_TOOLBAR_BUTTON_TRANSPARENT = 0x17;

	public static final int TYPE_MIDDLE_BUTTON_WHITE = 0x101;
	public static final int TYPE_MIDDLE_BUTTON_GREEN = 0x103;

	public static final int TYPE_DIALOG_BUTTON_GREY = 0x1001;
	public static final int TYPE_DIALOG_BUTTON_GREEN = 0x1002;
	public static final int TYPE_DIALOG_BUTTON_BLUE = 0x1003;
	public static final int TYPE_DIALOG_BUTTON_YELLOW = 0x1004;
	public static final int TYPE_DIALOG_BUTTON_RED = 0x1005;
	public static final int TYPE_DIALOG_BUTTON_BLACK = 0x1008;

	@SuppressWarnings("deprecation")
	public QButton(Context context) {
		super(context);
		mContext = context;
		// A button built from code alone starts as the white content type.
		setButtonByType(TYPE_CONTENT_BUTTON_GREY);
	}

	public QButton(Context context, int type) {
		super(context);
		mContext = context;
		setButtonByType(type);
	}

	public QButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Reads the raw android:text value, so a resource reference arrives as a string such as
		// "@123" rather than as resolved text.
		String txt = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		if (txt != null && txt.startsWith("@")) {
			try {
				// "@123" becomes resid 123. A non-numeric form throws NumberFormatException, which
				// is logged and leaves mText null.
				int resid = Integer.valueOf((String) txt.subSequence(1, txt.length()));
				if (resid > 0) {
					mText = ContextUtils.getString(context, resid);
				} else {
					// A resource number of zero or less gives empty text.
					mText = "";
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			mText = txt;
		}

		// mText must be set before this call because setPaddingAndText copies it into the new
		// label. The attribute defaults to the white content type.
		int type = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY, TYPE_CONTENT_BUTTON_WHITE);
		setButtonByType(type);
	}

	public QButton(Context context, GuideItemActionView model) {
		super(context);
		mContext = context;
		setModel(model);
	}

	@SuppressWarnings("deprecation")
	public void setModel(GuideItemActionView model) {
		// A model with its own drawable shows only that image and skips type, text, enabled and
		// running state.
		if (model.getButtonDrawable() != null) {
			setDrawable(model.getButtonDrawable());
			if (model.getClickListener() != null) {
				this.setOnClickListener(model.getClickListener());
			}
			setTag(model.getButtonTag());
		} else {
			int guide_type = model.getButtonType();
			// Guide type 0 maps to the white content type. Passing 0 through unchanged would be a
			// no-op on a fresh button, since mType also starts at 0.
			int button_type = guide_type == 0 ? TYPE_CONTENT_BUTTON_WHITE : guide_type;
			setButtonByType(button_type);
			setText(model.getText());
			if (model.getClickListener() != null) {
				this.setOnClickListener(model.getClickListener());
			}
			setTag(model.getButtonTag());

			// Enabled and running are applied after type and text, so the disabled look and the
			// loading view use the final label.
			setEnabled(model.isEnabled());
			setRunning(model.isRunning());
		}

	}

	@SuppressWarnings("deprecation")
	protected void setButtonByTypeUncheck(int type) {
		mType = type;

		// Each case sets a background and builds a label through TextViews. Cases that share a
		// drawable differ only in label style.
		switch (mType) {
		case TYPE_CONTENT_BUTTON_BLUE:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_green_selector));
			labelView = TextViews.createStyledTextView("e_white");
			break;
		case TYPE_CONTENT_BUTTON_RED:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_red_selector));
			labelView = TextViews.createStyledTextView("e_white");
			break;
		// No background is set here, so whatever background was there before stays.
		case TYPE_CONTENT_BUTTON_INK:
			labelView = TextViews.createStyledTextView("e_white");
			break;
		case TYPE_CONTENT_BUTTON_TRANSPARENT:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_transparent_bg_default));
			labelView = TextViews.createStyledTextView("e_white");
			break;
		case TYPE_CONTENT_BUTTON_BLUE_REAL:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_blue_selector));
			labelView = TextViews.createStyledTextView("e_white");
			break;
		case TYPE_CONTENT_BUTTON_WHITE:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_white_selector));
			labelView = TextViews.createStyledTextView("e_black");

			break;
		case TYPE_TOOLBAR_BUTTON_BLUE:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_green_selector));
			labelView = TextViews.createStyledTextView("c_white");

			break;
		case TYPE_TOOLBAR_BUTTON_RED:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_red_selector));
			labelView = TextViews.createStyledTextView("c_white");

			break;

		case TYPE_TOOLBAR_BUTTON_WHITE:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_white_selector));
			labelView = TextViews.createStyledTextView("c_black");

			break;
		case TYPE_TOOLBAR_BUTTON_TRANSPARENT:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_transparent_bg_default));
			labelView = TextViews.createStyledTextView("c_white");

			break;

		case TYPE_MIDDLE_BUTTON_GREEN:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_green_selector));
			labelView = TextViews.createStyledTextView("c_white");

			break;
		case TYPE_MIDDLE_BUTTON_WHITE:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_white_selector));
			labelView = TextViews.createStyledTextView("c_black");

			break;

		case TYPE_DIALOG_BUTTON_BLUE:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_dialog_selector));
			labelView = TextViews.createStyledTextView("c_blue");

			break;
		case TYPE_DIALOG_BUTTON_GREEN:
			labelView = TextViews.createStyledTextView("c_green");
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_right));

			break;
		case TYPE_DIALOG_BUTTON_GREY:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_one));
			labelView = TextViews.createStyledTextView("c_black");

			break;
		case TYPE_DIALOG_BUTTON_RED:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_left));
			labelView = TextViews.createStyledTextView("c_green");

			break;
		case TYPE_DIALOG_BUTTON_YELLOW:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_left));
			labelView = TextViews.createStyledTextView("c_green");

			break;

		case TYPE_DIALOG_BUTTON_BLACK:
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.dialog_button_white_bg_left));
			labelView = TextViews.createStyledTextView("c_black");

			break;

		// Types without a case, such as TYPE_CONTENT_BUTTON_GREEN (2), land here. mType is
		// rewritten to the white content type, but with a different label style than the explicit
		// white case.
		default:
			mType = TYPE_CONTENT_BUTTON_WHITE;
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_white_selector));
			labelView = TextViews.createStyledTextView("e_gray");

			break;
		}
		// Runs after the switch because it reads the possibly rewritten mType and the new
		// labelView.
		setPaddingAndText();
	}

	@SuppressWarnings("deprecation")
	protected void setPaddingAndText() {
		setMinimumWidth(ItemViewFactory.getInstance().getMinButtonWidth());
		// Toolbar types get a 42 dip minimum height and 16 dip side padding, and middle types get
		// 42 dip with 14 dip. Dialog types get zero padding and no minimum height change. All
		// others get 28 dip with 14 dip.
		if (mType == TYPE_TOOLBAR_BUTTON_GREY || mType == TYPE_TOOLBAR_BUTTON_BLUE || mType == TYPE_TOOLBAR_BUTTON_RED
				|| mType == TYPE_TOOLBAR_BUTTON_WHITE || mType == TYPE_TOOLBAR_BUTTON_TRANSPARENT) {
			setMinimumHeight(DisplayUtils.dip2px(mContext, BAR_BUTTON_MINI_HEIGHT_DIP));
			int padding_h = DisplayUtils.dip2px(mContext, W_PADDING_DIP_BUTTON_LARGE);
			setPadding(padding_h, 0, padding_h, 0);
		} else if (mType == TYPE_MIDDLE_BUTTON_GREEN || mType == TYPE_MIDDLE_BUTTON_WHITE) {
			setMinimumHeight(DisplayUtils.dip2px(mContext, BAR_BUTTON_MINI_HEIGHT_DIP));
			int padding_h = DisplayUtils.dip2px(mContext, W_PADDING_DIP_BUTTON_NOMAL);
			setPadding(padding_h, 0, padding_h, 0);
		} else if ((mType & 0x1000) == 0x1000) {
			setPadding(0, 0, 0, 0);

		} else {
			setMinimumHeight(DisplayUtils.dip2px(mContext, CONTENT_BUTTON_MINI_HEIGHT_DIP));
			int padding_h = DisplayUtils.dip2px(mContext, W_PADDING_DIP_BUTTON_NOMAL);
			setPadding(padding_h, 0, padding_h, 0);

		}

		// An image from setDrawable is dropped so that only the label shows.
		if (imageView != null) {
			removeView(imageView);
			imageView = null;
		}

		if (labelView != null) {
			labelView.setSingleLine(true);
			labelView.setText(mText);
			// The old label is removed before the new one is added, so only one label is attached
			// at a time; any loading view is left in place.
			if (mTextView != null) {
				removeView(mTextView);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(labelView, params);
			// mTextView now points at the attached label, which setText, setDiableStyle and
			// startRunning rely on.
			mTextView = labelView;

		}

	}

	@Deprecated
	public void setTextStyleByName(String name) {
		// Only QTextView labels accept style names; other labels are left untouched.
		if (mTextView != null && mTextView instanceof QTextView) {
			((QTextView) mTextView).setTextStyleByName(name);
		}
	}

	public void setButtonByType(int type) {
		// Skips all work when the type is unchanged; setButtonByTypeUncheck forces a rebuild.
		if (mType != type) {
			setButtonByTypeUncheck(type);
		}
	}

	public int getButtonType() {
		return mType;
	}

	public void setText(int resid) {
		// Ids of zero or less are ignored.
		if (resid > 0) {
			setText(ContextUtils.getString(mContext, resid));
		}
	}

	public void setText(CharSequence text) {
		// A null text is always reassigned, while an equal non-null text causes no label update.
		if (text == null || !text.equals(mText)) {
			mText = text;
			if (mTextView != null)
				mTextView.setText(mText);
		}
	}

	public CharSequence getText() {
		return mText;
	}

	@Override
	public void setBackgroundResource(int resid) {
		// Ids of zero or less keep the current background; valid ids are loaded through
		// ContextUtils.getDrawable.
		if (resid > 0) {
			super.setBackgroundDrawable(ContextUtils.getDrawable(mContext, resid));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setEnabled(boolean enabled) {
		// Acts only on an actual state change, so repeated calls do not rebuild the label.
		if (isEnabled() != enabled) {
			super.setEnabled(enabled);
			// These types keep their current background and label when toggled; only the enabled
			// flag changes.
			if (mType == TYPE_CONTENT_BUTTON_GREEN || mType == TYPE_MIDDLE_BUTTON_GREEN
					|| mType == TYPE_CONTENT_BUTTON_BLUE
					|| mType == TYPE_CONTENT_BUTTON_BLUE_REAL || mType == TYPE_TOOLBAR_BUTTON_GREY
					|| mType == 0x11 || mType == TYPE_MIDDLE_BUTTON_WHITE) {
				return;
			}
			if (enabled) {
				// Re-enabling rebuilds the whole style from mType, creating a fresh label that
				// shows mText.
				setButtonByTypeUncheck(mType);
			} else {
				setDiableStyle();
			}
		}
	}

	@SuppressWarnings("deprecation")
	protected void setDiableStyle() {
		TextView textView = null;
		// Dialog types get the dialog disabled background and zero padding. Types without bit
		// 0x10, meaning content and middle types, get the normal disabled label with 14 dip
		// padding. Toolbar types get the large label, a 42 dip minimum height and 16 dip padding.
		if ((mType & 0x1000) == 0x1000) {
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_dialog_disable_bg));
			textView = TextViews.createDisabledLargeTextView();
			setPadding(0, 0, 0, 0);
		} else if ((mType & 0x0010) == 0) {
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_gray_bg));
			textView = TextViews.createDisabledNormalTextView();
			int padding_h = DisplayUtils.dip2px(mContext, W_PADDING_DIP_BUTTON_NOMAL);
			setPadding(padding_h, 0, padding_h, 0);
		} else {
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.button_gray_bg));
			textView = TextViews.createDisabledLargeTextView();
			setMinimumHeight(DisplayUtils.dip2px(mContext, BAR_BUTTON_MINI_HEIGHT_DIP));
			int padding_h = DisplayUtils.dip2px(mContext, W_PADDING_DIP_BUTTON_LARGE);
			setPadding(padding_h, 0, padding_h, 0);
		}

		// The disabled label replaces mTextView the same way setPaddingAndText does, and keeps
		// mText.
		if (textView != null) {
			textView.setSingleLine(true);
			textView.setText(mText);
			if (mTextView != null) {
				removeView(mTextView);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(textView, params);
			mTextView = textView;

		}
	}

	public void setRunning(boolean flag) {
		// Compares against the stored flag. running is updated even when startRunning then does
		// nothing because an image is shown.
		if (running.booleanValue() != flag) {
			running = flag;
			if (flag) {
				startRunning();
			} else {
				stopRunning();
			}
		}
	}

	public void setDrawable(Drawable drawable) {
		// Removes all children, including the label and any loading view; mTextView still refers
		// to the detached label.
		removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (imageView != null) {
			removeView(imageView);
		}
		imageView = new ImageView(mContext);
		imageView.setImageDrawable(drawable);
		this.addView(imageView, params);
	}

	public void setBitmap(Bitmap bitmap) {
		// Builds the drawable with the context's resources so it takes on the screen density.
		setDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
	}

	public void startRunning() {
		// Does nothing while an image is shown. It expects mTextView to have been set by an
		// earlier type call.
		if (imageView == null) {
			if (loadingView == null) {
				loadingView = new QLoadingView(mContext, 3);
			}
			// Children are cleared so the label and the loading view are laid out from scratch.
			removeAllViews();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			// The label needs an id so that the loading view can be placed LEFT_OF it.
			mTextView.setId(999);
			this.addView(mTextView, params);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The 5 dip gap is added only when there is text to separate from the loading view.
			if (mText != null && mText.length() > 0) {
				params2.rightMargin = DisplayUtils.dip2px(mContext, W_MARGIN_LOADING);
			}
			params2.addRule(RelativeLayout.LEFT_OF, mTextView.getId());
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.addView(loadingView, params2);
			loadingView.startRotationAnimation();
			// Clicks are blocked until stopRunning.
			this.setClickable(false);
		}

	}

	public void stopRunning() {
		// Acts only if a loading view was ever created. It does not reset running, so call
		// setRunning(false) to keep the flag in step.
		if (loadingView != null) {
			loadingView.stopRotationAnimation();
			this.removeView(loadingView);
			this.setClickable(true);
		}
	}

}
