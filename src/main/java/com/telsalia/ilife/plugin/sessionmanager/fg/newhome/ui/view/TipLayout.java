/*
 * Rotates member tip messages in a ViewSwitcher, filling each incoming view with text, an action
 * label and a click handler. setData replaces the list and start shows the first tip. Every
 * showNext queues the next one three seconds later on the main-looper handler while more than one
 * tip exists, and stop clears the queue.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view;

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
import com.telsalia.ilife.protocol.usercenter.response.MemberInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class TipLayout extends ViewSwitcher {
    public final String LOGINLINKURL = "crgt://ccrgt.com/account/login";
    public static final long SPACING_TIME = 3 * 1000;
    public final List<MemberInfoResponse.MessagesBean> mData = new ArrayList<>();
    /**
     * Position of the tip currently shown; -1 means none yet, so the first showNext lands on 0.
     */
    public int mIndex = -1;
    public int mLevel = -1;
    // Each message advances the switcher to the next tip
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TipLayout.this.showNext();
        }
    };

    public TipLayout(Context context) {
        this(context, null);
    }

    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(context).inflate(R.layout.layout_tipview, TipLayout.this, false);
            }
        });
    }

    /**
     * After reporting the click, sends users who are not logged in to the login route instead of
     * the tip's link.
     */
    private void jumpToWithLoginStatus(String url) {
        ReportStartService.reportEvent("c_click_common_26");
        if (!AccountTools.isLogin()) {
            CRGTRouter.to(getContext(), LOGINLINKURL, null);
        } else {
            CRGTRouter.to(getContext(), url, null);
        }
    }

    public void setData(int level, @Nullable List<MemberInfoResponse.MessagesBean> data) {
        this.mLevel = level;
        // A non-null list stops the pending rotation before swapping data. With null the list is
        // only cleared, and any pending message then finds it empty and shows nothing.
        this.mIndex = -1;
        if (data != null) {
            stop();
            mData.clear();
            mData.addAll(data);
        } else {
            mData.clear();
        }
    }

    @Override
    public void showNext() {
        if (mData.isEmpty()) {
            return;
        }
        // Wraps around: with three tips the index goes 0, 1, 2, then back to 0.
        mIndex++;
        if (mIndex >= mData.size()) {
            mIndex = 0;
        }
        MemberInfoResponse.MessagesBean bean = mData.get(mIndex);
        // The incoming view is filled before super.showNext so the new text is in place when it
        // becomes visible.
        View view = getNextView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipLayout.this.jumpToWithLoginStatus(bean.url);
                Map<String, String> map = new HashMap<>();
                map.put("LV", String.valueOf(mLevel));
                map.put("MSGID", String.valueOf(bean.msgId == null ? -1 : bean.msgId));
                ReportStartService.reportEvent("c_click_member_65", map);
            }
        });
        TextView tvAction = view.findViewById(R.id.layout_tipview_tv_action);
        TextView tvTip = view.findViewById(R.id.layout_tipview_tv_content);
        tvTip.setText(bean.msg);
        tvAction.setText(bean.btn);
        super.showNext();

        // A single tip is shown once and stays, because no further switch is scheduled.
        if (mData.size() > 1) {
            handler.sendEmptyMessageDelayed(1, SPACING_TIME);
        }
    }

    public void start() {
        // Skips when a switch is already queued, so repeated start calls do not add a second
        // timer.
        if (!handler.hasMessages(1)) {
            showNext();
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
