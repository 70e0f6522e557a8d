/*
 * An operation bar that puts the inherited buttons in a weighted container on the left and a
 * checkbox, with a caption taken from the checkbox_all_select string, on the right. layoutButtons
 * builds this structure the first time it runs and then hands the inner container to the
 * superclass's button layout. The listener constructors use checkBox right after super, so they
 * rely on the superclass calling layoutButtons while it is being constructed. These constructors
 * choose whether a click toggles the checkbox automatically or leaves its state to a click
 * listener.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tencent.uilib.R;

import java.util.List;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;
import unnamed.GuideItemActionView;

/**
 * 带有半选全选的Bar<br/>
 * 左侧是button，右侧是半选全选的 checkbox
 * 
 * 
 */
public class QBatchOperationBar extends QOperationBar {

	/**
	 * These fields must stay without initializers: layoutButtons can assign them while the
	 * superclass constructor runs, and an initializer would reset them to null afterwards.
	 */
	private QCheckBox checkBox;

	private QLinearLayout checkBoxContainer;
	private QLinearLayout buttonContainer;

	public QBatchOperationBar(Context context) {
		super(context);
	}

	public QBatchOperationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QBatchOperationBar(Context context, List<GuideItemActionView> items) {
		super(context, items);
	}

	/**
	 * 构造一个自动半选全选的Bar，点击checkbox能自动全选或半选
	 * 
	 * @param items
	 *            checkbox左侧的按钮
	 * @param listener
	 *            checkbox的选中状态监听器
	 */
	public QBatchOperationBar(Context context, List<GuideItemActionView> items,
			CompoundButton.OnCheckedChangeListener listener) {
		super(context, items);
		// With auto-toggle on, each click flips the state and the checked-change listener reports
		// the new value.
		checkBox.setAutoToggleOnClick(true);
		checkBox.setOnCheckedChangeListener(listener);
	}

	/**
	 * 开发者自己决定checkbox是否半选或全选
	 * 
	 * @param listener
	 *            checkbox的点击监听器
	 */
	public QBatchOperationBar(Context context, List<GuideItemActionView> items,
			View.OnClickListener listener) {
		super(context, items);
		// With auto-toggle off, the click listener must set the checked state itself.
		checkBox.setAutoToggleOnClick(false);
		checkBox.setOnClickListener(listener);
	}

	public QCheckBox getCheckBox() {
		return checkBox;
	}

	public LinearLayout getCheckBoxContainer() {
		return checkBoxContainer;
	}

	@Override
	protected void layoutButtons(LinearLayout container) {
		// The null check makes the structure get built once; later calls only lay out the buttons
		// again in the existing buttonContainer.
		if (checkBox == null) {
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);

			checkBox = new QCheckBox(getContext());
			buttonContainer = new QLinearLayout(getContext());
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 gives the buttons all the leftover width, while the checkbox container,
			// with weight 0, keeps its wrapped width.
			buttonParams.weight = 1;
			addView(buttonContainer, buttonParams);

			QTextView desp = new QTextView(getContext());
			desp.setText(ContextUtils.getString(getContext(),
					R.string.checkbox_all_select));

			checkBoxContainer = new QLinearLayout(getContext());
			checkBoxContainer.setOrientation(VERTICAL);
			checkBoxContainer.setGravity(Gravity.CENTER_HORIZONTAL);

			LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			checkBoxContainer.addView(checkBox, checkboxParams);

			LinearLayout.LayoutParams despParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A 5 dp gap between the checkbox and its caption, converted to pixels for the screen
			// density.
			despParams.topMargin = DisplayUtils.dip2px(getContext(), 5);
			checkBoxContainer.addView(desp, despParams);

			int margin = DisplayUtils.dip2px(getContext(), 5);
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			containerParams.weight = 0;
			containerParams.leftMargin = margin;
			addView(checkBoxContainer, containerParams);
		}

		// Passes the inner buttonContainer instead of the argument, so the buttons stay to the
		// left of the checkbox.
		super.layoutButtons(buttonContainer);
	}
}
