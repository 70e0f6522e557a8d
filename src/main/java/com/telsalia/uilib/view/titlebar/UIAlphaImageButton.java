/*
 * Image button that forwards its pressed and enabled changes to a UIAlphaViewHelper. The helper is
 * created lazily on first use and can be told whether each kind of state change should alter
 * alpha.
 */
package com.telsalia.uilib.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * <p>
 * 自带点击态及不可用态透明度变化的 ImageButton。
 *
 */
public class UIAlphaImageButton extends AppCompatImageButton {

    /**
     * Stays null until the first call to getAlphaViewHelper, so read it through that method.
     */
    public UIAlphaViewHelper mAlphaViewHelper;

    public UIAlphaImageButton(Context context) {
        super(context);
    }

    public UIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIAlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the helper at most once per button and reuses it for every later call.
     */
    private UIAlphaViewHelper getAlphaViewHelper() {
        if (mAlphaViewHelper == null) {
            mAlphaViewHelper = new UIAlphaViewHelper(this);
        }
        return mAlphaViewHelper;
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The state is applied to the view first, then the same value is passed to the helper.
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}
