/*
 * Footer shown under a list while more items load, holding a looping Lottie spinner and a line of
 * text. setState drives the spinner from an int state kept in mState, which starts at 0: states 0
 * and 1 show the spinner still, state 3 shows it playing, and other values are only recorded.
 * setNotifyText hides and stops the spinner to show a message but leaves mState unchanged. A later
 * setState with the same value therefore returns early, and the spinner stays hidden until a
 * different state arrives.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.QBaseLoadMoreFooterView;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.util.ViewUtil;
import com.telsalia.ilife.view.CrgtLottieView;

/**
 * 加载更多的 View
 */
public class CRGTLoadMoreFooterView extends QBaseLoadMoreFooterView {
    public LinearLayout mFooterView;
    /**
     * Holds the last state passed to setState. Because it starts at 0, an initial setState(0) is
     * ignored.
     */
    public int mState = 0;

    public CrgtLottieView mFooterLoadingView;
    public TextView mFooterTextView;

    public CRGTLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public CRGTLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mFooterView = (LinearLayout) ResUtil.inflate(this.getContext(), R.layout.pull_to_refresh_footer_for_crgt, null);
        addView(mFooterView);

        mFooterLoadingView = (CrgtLottieView) mFooterView.findViewById(R.id.doraemon_load_more);
        // Lottie reads the animation JSON and its images folder from assets, and loop(true) makes
        // playAnimation repeat until cancelAnimation is called.
        mFooterLoadingView.setImageAssetsFolder("images/");
        mFooterLoadingView.setAnimation("common_loading.json");
        mFooterLoadingView.loop(true);
        mFooterTextView = (TextView) (mFooterView.findViewById(R.id.load_more_title_view));
    }

    public void hideNotifyText() {
        // Only the text is hidden, and setNotifyText does not show it again.
        mFooterTextView.setVisibility(GONE);
    }

    public void setNotifyText(String notifyText) {
        ViewUtil.setViewVisibility(mFooterLoadingView, GONE);
        mFooterLoadingView.cancelAnimation();
        mFooterTextView.setText(notifyText);
    }

    @Override
    public void setState(int stateInProgress) {
        // Repeated states return early, so a running animation is not restarted.
        if (stateInProgress == mState) {
            return;
        }
        switch (stateInProgress) {
            case 0:
                ViewUtil.setViewVisibility(mFooterLoadingView, VISIBLE);
                mFooterLoadingView.cancelAnimation();
                break;
            case 1:
                if (mState != 1) {
                    ViewUtil.setViewVisibility(mFooterLoadingView, VISIBLE);
                    mFooterLoadingView.cancelAnimation();
                }
                break;
            case 3:
                // Example: moving from state 1 to 3 makes the spinner visible and starts it, while
                // moving from 3 to 0 stops it but keeps it visible.
                if (mState != 3) {
                    ViewUtil.setViewVisibility(mFooterLoadingView, VISIBLE);
                    mFooterLoadingView.playAnimation();
                }
                break;
            default:
                break;
        }
        mState = stateInProgress;
    }

    /**
     * Visibility is left unchanged and no animation runs.
     */
    @Override
    public void setVisibleWithAnim() {
    }
}
