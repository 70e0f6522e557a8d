package com.telsalia.android.recreation.videoplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Turns device rotation into screen orientation requests for the player: portrait, landscape or
 * reverse landscape, each reported once when the device settles in it. Nothing is reported while the
 * system auto-rotate setting is off. After a manual switch to landscape (the full-screen button),
 * portrait readings are ignored until the device has actually been turned to landscape.
 */
public class ScreenOrientationSwitcher extends OrientationEventListener {

    public interface OnChangeListener {
        void onChanged(int orientation);
    }

    private static final int TOLERANCE = 20;

    private final Context mContext;
    private OnChangeListener mChangeListener;
    private int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mManualLandscape;

    public ScreenOrientationSwitcher(Context context) {
        super(context);
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setChangeListener(OnChangeListener listener) {
        mChangeListener = listener;
    }

    /** Marks that landscape was entered by hand, so the device still held upright keeps it. */
    public void setManualLandscapeFlag(boolean manual) {
        mManualLandscape = manual;
        if (manual) {
            mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    private boolean isAutoRotateOn() {
        try {
            return Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN || !isAutoRotateOn()) {
            return;
        }
        int orientation;
        if (degrees <= TOLERANCE || degrees >= 360 - TOLERANCE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (Math.abs(degrees - 90) <= TOLERANCE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (Math.abs(degrees - 270) <= TOLERANCE) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (mManualLandscape) {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return;
            }
            mManualLandscape = false;
        }
        if (orientation != mCurrentOrientation) {
            mCurrentOrientation = orientation;
            if (mChangeListener != null) {
                mChangeListener.onChanged(orientation);
            }
        }
    }
}
