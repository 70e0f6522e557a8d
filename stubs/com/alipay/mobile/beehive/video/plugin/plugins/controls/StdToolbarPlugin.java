// Stand-in for Beehive video StdToolbarPlugin (vendor SDK, not served here): the bottom tool bar with a progress seek bar.
package com.alipay.mobile.beehive.video.plugin.plugins.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;

import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beevideo.R;

public class StdToolbarPlugin extends BaseUIPlugin {
    private SeekBar mSeekBar;
    private boolean mSeekbarEnabled = true;
    private boolean mFullScreen;
    private Drawable mBackground;

    public StdToolbarPlugin(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bee_std_toolbar;
    }

    @Override
    public void viewInflated(Context context, View root) {
        mSeekBar = (SeekBar) root.findViewById(R.id.bee_std_seekbar);
        if (mSeekBar != null) {
            mSeekBar.setEnabled(mSeekbarEnabled);
        }
        if (mBackground != null) {
            setBackground(mBackground);
        }
    }

    @Override
    public void updateProgress(long pos, long duration, int bufProgress) {
        if (mSeekBar != null && duration > 0) {
            mSeekBar.setMax(1000);
            mSeekBar.setProgress((int) (pos * 1000 / duration));
            if (bufProgress >= 0) {
                mSeekBar.setSecondaryProgress(bufProgress * 10);
            }
        }
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void setToolbarBackground(Drawable background) {
        mBackground = background;
        setBackground(background);
    }

    public void setSeekbarEnabled(boolean enabled) {
        mSeekbarEnabled = enabled;
        if (mSeekBar != null) {
            mSeekBar.setEnabled(enabled);
        }
    }
}
