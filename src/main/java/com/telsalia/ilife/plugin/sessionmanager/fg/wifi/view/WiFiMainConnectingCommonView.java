/*
 * Base for one step row in the WiFi connection progress list. Subclasses turn a step state into
 * icons and a text color. The shared updateCurrentStateAndText writes the row's label only when
 * the subclass reports that the state actually changed.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.view;

import android.content.Context;
import android.util.AttributeSet;

import uilib.components.QRelativeLayout;
import uilib.components.QTextView;

/**
 * WiFi连接进度项视图的基类
 *
 */

public abstract class WiFiMainConnectingCommonView extends QRelativeLayout {

    /**
     * The step states a row can show; container code passes these to updateCurrentState and
     * updateCurrentStateAndText.
     */
    public static final int STATLE_DONE = 0;
    public static final int STATLE_WARING = 1;
    public static final int STATLE_PROGRESSING = 2;
    public static final int STATLE_NULL = 3;
    public static final int STATLE_LOCK = 4;

    /**
     * -1 matches none of the state constants 0 to 4, so a subclass that compares against it treats
     * the first update as a change.
     */
    protected int mPreState = -1;
    protected QTextView mWiFiConnenctingText;

    public WiFiMainConnectingCommonView(Context context) {
        this(context, null);
    }

    public WiFiMainConnectingCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据状态更新ui
     *
     * @param state
     */
    public void updateCurrentStateAndText(int state, String text) {
        // The text is applied only on a real state change, so repeating the current state with a
        // different text leaves the old label in place.
        final boolean setState = updateCurrentState(state);
        if (setState && mWiFiConnenctingText != null) {
            mWiFiConnenctingText.setText(text);
        }
    }

    /**
     * 根据状态更新ui
     *
     * @param state
     * @return 是否设置了新状态
     */
    protected abstract boolean updateCurrentState(int state);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void setPaintColor(int color) {

    }

    public abstract void recycle();

}
