/*
 * Extends the platform compound button with a switch that lets a click fire its listeners without
 * toggling the checked state. It also routes posted runnables through PerfTracker.wrap.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import unnamed.PerfTracker;

public abstract class QCompoundButton extends CompoundButton {

	private boolean autoToggleOnClick = true;
	/**
	 * True only while performClick runs with auto-toggle off.
	 */
	private boolean performingClick = false;

	public QCompoundButton(Context context) {
		super(context);
		setClickable(true);
	}

	public QCompoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public boolean isAutoToggleOnClick() {
		return autoToggleOnClick;
	}

	public void setAutoToggleOnClick(boolean autoToggleOnClick) {
		this.autoToggleOnClick = autoToggleOnClick;
	}

	@Override
	public void toggle() {
		if (!performingClick) {
			super.toggle();
		}
	}

	@Override
	public boolean performClick() {
		// With auto-toggle off, this flag turns the toggle called inside super.performClick into a
		// no-op. It is cleared afterwards, so direct toggle calls still work.
		if (!autoToggleOnClick) {
			performingClick = true;
		}

		boolean result = super.performClick();
		performingClick = false;
		return result;
	}

	@Override
	public boolean post(Runnable action) {
		return super.post(PerfTracker.wrap(action, this));
	}
}
