/*
 * Combines a header text view and an edit text, inflated from one layout into a full-width
 * container, to form a labelled input row. In XML use, the header text, hint and background type
 * come from attributes. There, a focus listener also swaps the container background between
 * focused and default drawables; the plain constructor sets none of these. TYPE_ARROW turns the
 * row into a non-editable entry with an arrow on the right, and TYPE_NORMAL makes it editable
 * again.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import unnamed.ContextUtils;

public class QComplexEditextTable extends QLinearLayout {

	private QTextView headerView;
	private QEditText editText;
	private QLinearLayout container;

	public static final String ATTRBUTE_BG_TYPE_KEY = "bgtype";
	public static final int TYPE_ARROW = 1;
	public static final int TYPE_NORMAL = 0;

	public QComplexEditextTable(Context context) {
		super(context);
		initView(context, null);
	}

	public QComplexEditextTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
		// Only the XML constructor binds focus handling, so rows built in code never change
		// background on focus.
		bindFocusListener();
	}

	private void initView(Context context, AttributeSet attrs) {
		// Inflated with no parent, then added with full width and wrapped height.
		container = (QLinearLayout) ContextUtils.inflate(
				R.layout.layout_complex_table, null);
		headerView = (QTextView) container.findViewById(R.id.comEditTextTip);
		editText = (QEditText) container.findViewById(R.id.comEditTextContent);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(container, lp);

		// Attribute handling is skipped for rows built in code, so their input type stays as
		// inflated.
		if (attrs != null) {
			int textRes = readResourceId(attrs, "text");
			int hintRes = readResourceId(attrs, "hint");

			if (textRes > 0) {
				headerView.setText(ContextUtils.getString(context, textRes));
			}
			if (hintRes > 0) {
				editText.setHint(ContextUtils.getString(context, hintRes));
			}
			// Reads the background type from the custom attribute, defaulting to TYPE_NORMAL.
			int type = attrs.getAttributeIntValue("com.tencent.qqpimsecure",
					ATTRBUTE_BG_TYPE_KEY, TYPE_NORMAL);
			setInputType(type);
		}

	}

	private int readResourceId(AttributeSet attrs, String attr) {
		String text = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", attr);
		if (text != null && text.startsWith("@")) {
			try {
				return Integer.valueOf((String) text.subSequence(1,
						text.length()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public void setInputType(int type) {
		// Values other than the two constants are ignored.
		switch (type) {
		case TYPE_ARROW:
			// Not focusable, so the focus listener never applies the focused background in this
			// mode.
			editText.setFocusable(false);
			container.setBackgroundDrawable(ContextUtils.loadDrawable(mContext,
					R.drawable.editext_selector));
			Drawable rightDrawable = ContextUtils.loadDrawable(mContext,
					R.drawable.textview_arrow_selector);
			editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					rightDrawable, null);
			break;
		case TYPE_NORMAL:
			// Restores focus and removes the arrow; the container background is not reset here.
			editText.setFocusable(true);
			editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			break;
		}
	}

	private void bindFocusListener() {
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The focused background is used only when the field can take focus; losing focus
				// restores the default background.
				if (hasFocus && v.isFocusable()) {
					container.setBackgroundDrawable(ContextUtils.loadDrawable(mContext,
							R.drawable.editext_focus));
				} else {
					container.setBackgroundDrawable(ContextUtils.loadDrawable(mContext,
							R.drawable.editext_default));
				}

			}
		});
	}

	public QTextView getHeaderView() {
		return headerView;
	}

	public QEditText getEditText() {
		return editText;
	}

	public String getHeaderValue() {
		return headerView.getText().toString();
	}

	public String getEditTextValue() {
		return editText.getText().toString();
	}

	public void setHeaderValue(CharSequence value) {
		headerView.setText(value);
	}

	public void setHeaderValue(int value) {
		if (value > 0) {
			setHeaderValue(ContextUtils.getString(mContext, value));
		}
	}

	public void setEditTextHint(CharSequence hint) {
		editText.setHint(hint);
	}

	public void setEditTextHint(int hint) {
		if (hint > 0) {
			setEditTextHint(ContextUtils.getString(mContext, hint));
		}
	}

	public void setEditTextValue(CharSequence value) {
		editText.setText(value);
	}

	public void setEditTextValue(int value) {
		if (value > 0) {
			setEditTextValue(ContextUtils.getString(mContext, value));
		}
	}
}
