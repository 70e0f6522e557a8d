/*
 * Shows a logo image with up to two introduction lines, inflated from a shared layout, plus a
 * divider that is used only when the view serves as a tab background. Each constructor inflates
 * the layout into contentLayout, looks up the child views and then adds contentLayout to itself in
 * common mode. After that, setViewUseType toggles the divider and the setters change the image and
 * text.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.uilib.R;

import unnamed.ContextUtils;

public class BackgroundView extends QLinearLayout {
	private QLinearLayout contentLayout;
	private QImageView logoImage;
	private QTextView firstIntroduce;
	private QTextView secondIntroduce;

	public final static int COMMON_USE_TYPE = 1;
	public final static int TAB_USE_TYPE = 2;
	private QView tabDivider;
	// 判断该view是被用作tab的背景还是一般背景
	private int mType;

	public BackgroundView(Context context) {
		super(context);
		mContext = context;
		init();
		addView(contentLayout);
		// mType starts as common, but the divider keeps the visibility set in the layout until
		// setViewUseType is called.
		mType = COMMON_USE_TYPE;
	}

	public BackgroundView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mContext = context;
		init();
		addView(contentLayout);
		mType = COMMON_USE_TYPE;
	}

	/**
	 * Uses setupContent instead of init, so either introduction line whose text is null or empty
	 * is hidden from the start.
	 */
	public BackgroundView(Context context, String string1, String string2) {
		super(context);
		setupContent(string1, string2);
		addView(contentLayout);
		mType = COMMON_USE_TYPE;
	}

	/**
	 * Any value other than the two type constants is stored but leaves the divider's visibility
	 * unchanged.
	 */
	public void setViewUseType(int type) {
		mType = type;
		if (mType == TAB_USE_TYPE) {
			tabDivider.setVisibility(VISIBLE);
		} else if (mType == COMMON_USE_TYPE) {
			tabDivider.setVisibility(GONE);
		}
	}

	public void setBackgroundDrawable(int id) {
		// The id is resolved through mContext and set as the logo image's background, not its
		// image content.
		logoImage.setBackgroundDrawable(ContextUtils.getDrawable(mContext, id));
	}

	/**
	 * Null or empty text hides the view. A later non-empty call sets the text and makes the view
	 * visible again.
	 */
	public void setIntroduce1(String text) {
		if (text != null && !text.equals("")) {
			firstIntroduce.setText(text);
			firstIntroduce.setVisibility(VISIBLE);
		} else {
			firstIntroduce.setVisibility(GONE);
		}
	}

	/**
	 * Follows the same rule as setIntroduce1 for the second line: null or empty hides it, and
	 * other text shows it again.
	 */
	public void setIntroduce2(String text) {
		if (text != null && !text.equals("")) {
			secondIntroduce.setText(text);
			secondIntroduce.setVisibility(VISIBLE);
		} else {
			secondIntroduce.setVisibility(GONE);
		}
	}

	private void setupContent(String string1, String string2) {

		// Inflated without a parent; the constructor attaches it afterwards through addView.
		contentLayout = (QLinearLayout) ContextUtils.inflate(R.layout.default_logo_layout, null);
		logoImage = (QImageView) contentLayout.findViewById(R.id.image);

		firstIntroduce = (QTextView) contentLayout.findViewById(R.id.introduce1);
		if (string1 == null || string1.equals("")) {
			firstIntroduce.setVisibility(GONE);
		} else {
			firstIntroduce.setText(string1);
		}
		secondIntroduce = (QTextView) contentLayout.findViewById(R.id.introduce2);
		if (string2 == null || string2.equals("")) {
			secondIntroduce.setVisibility(GONE);
		} else {
			secondIntroduce.setText(string2);
		}
		tabDivider = (QView) contentLayout.findViewById(R.id.keng1);
	}

	/**
	 * Does the same lookups as setupContent, but keeps the text and visibility defined in the
	 * layout.
	 */
	private void init() {
		contentLayout = (QLinearLayout) ContextUtils.inflate(R.layout.default_logo_layout, null);
		logoImage = (QImageView) contentLayout.findViewById(R.id.image);
		firstIntroduce = (QTextView) contentLayout.findViewById(R.id.introduce1);
		secondIntroduce = (QTextView) contentLayout.findViewById(R.id.introduce2);
		tabDivider = (QView) contentLayout.findViewById(R.id.keng1);
	}
}
