/*
 * A ViewSwitcher that rolls through a list of strings, putting each one into the TextView of an
 * inflated row before switching to it. A main-looper Handler message calls showNext, and showNext
 * queues the next message after 5000 ms while more than one string is held, so the cycle keeps
 * itself going. setData replaces the strings, start begins the cycle unless a message is already
 * pending, and stop removes all pending messages.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class MemberLevelRollLayout extends ViewSwitcher {

    public static final long SPACING_TIME = 5 * 1000;//轮播间隔 5s
    /**
     * Route opened instead of the requested one when the user is not logged in.
     */
    public final String LOGINLINKURL = "crgt://ccrgt.com/account/login";

    public MemberLevelRollLayout(Context context) {
        // Delegates so that init, and with it the view factory, also runs for views built in code.
        this(context, null);
    }

    public final List<String> mData = new ArrayList<>();
    /**
     * Raised before each display, so with data [a, b, c] the first showNext shows "b" (index 1),
     * not "a". With a single item, 1 wraps to 0.
     */
    public int mIndex = 0;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what value is not checked; any message that arrives advances the roll.
            showNext();
        }
    };

    public MemberLevelRollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // ViewSwitcher asks the factory for its two child views. Each row is inflated with
        // attachToRoot false because the switcher adds it itself.
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(context).inflate(R.layout.layout_member_level_roll, MemberLevelRollLayout.this, false);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(@Nullable List<String> data) {
        if (data != null) {
            // The running timer is stopped before the list changes. mIndex is not reset, so the
            // new list continues from the old position, wrapped to 0 if past its end.
            stop();
            mData.clear();
            mData.addAll(data);
        } else {
            // A null list clears the data but leaves any pending message. That message reaches
            // showNext, which returns on the empty list without rescheduling.
            mData.clear();
        }
    }

    @Override
    public void showNext() {
        // With no data nothing is shown and no new message is queued, so the roll ends here.
        if (mData.isEmpty()) {
            return;
        }
        mIndex++;
        if (mIndex >= mData.size()) {
            mIndex = 0;
        }
        // getNextView is the hidden child. Its text is set before super.showNext so the row
        // appears already filled.
        View view = getNextView();
        final TextView tvTitle = view.findViewById(R.id.tv_content);
        tvTitle.setText(mData.get(mIndex));
        super.showNext();

        /**
         * 开始轮播
         */
        if (mData.size() > 1) {
            // With one item it is shown once and stays. No delayed message is queued, so the roll
            // stops.
            handler.sendEmptyMessageDelayed(1, SPACING_TIME);
        }
    }

    public void start() {
        // The pending-message check keeps a second start call from queueing a second, parallel
        // cycle.
        if (!handler.hasMessages(1)) {
            showNext();
        }
    }

    public void stop() {
        // Passing null removes every callback and message on this handler, not only what 1.
        handler.removeCallbacksAndMessages(null);
    }


    private void jumpToWithLoginStatus(String url) {
        // The event is reported first, so the click is counted whether or not the user is logged
        // in. A logged-out user is sent to login and the given url is not opened.
        ReportStartService.reportEvent("c_click_common_26");
        if (!AccountTools.isLogin()) {
            CRGTRouter.to(getContext(), LOGINLINKURL, null);
        } else {
            CRGTRouter.to(getContext(), url, null);
        }
    }

}
