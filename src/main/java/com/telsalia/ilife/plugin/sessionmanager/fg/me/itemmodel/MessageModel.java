/*
 * Builds one list row for the message entry, showing either a plain dot or a numeric badge from
 * the number given to setData. The value -1 selects the dot. Any other value drives the badge,
 * which is capped at "99+". A click reports event "2", then opens the message center or goes
 * through login first.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.report.MeReportManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.view.BadgeView;
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.OneCementViewHolder;
import com.telsalia.router.ParamBuilder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class MessageModel extends CementModel<MessageModel.ViewHolder> {
    public Context context;
    /**
     * -1 means the dot only. Other negative values show as 0 because of Math.max (-5 gives 0).
     */
    public int number;

    public MessageModel(Context context) {
        this.context = context;
    }

    public int getLayoutRes() {
        return R.layout.layout_me_message;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return view -> new ViewHolder(view);
    }

    public void setData(int number) {
        this.number = number;
    }


    @Override
    public void bindData(@NonNull final ViewHolder holder) {
        super.bindData(holder);
        // The badge count is also set to 0 here, next to the visible dot.
        if (number == -1) {
            holder.messageDotView.setVisibility(View.VISIBLE);
            holder.messageBadgeView.setBadgeCount(0);
        } else {
            // The badge background is set on every non-dot bind with 20 and the c_FFFF7640 colour.
            holder.messageBadgeView
                    .setBackground(20, context.getResources().getColor(R.color.c_FFFF7640));
            holder.messageDotView.setVisibility(View.GONE);
            //限制个数为 99
            if (number < 100) {
                holder.messageBadgeView.setBadgeCount(Math.max(0, number));
            } else {
                holder.messageBadgeView.setText("99+");
            }
        }

        holder.rl_message.setOnClickListener(v -> {
            jumpToNoticeMessage();
        });
    }

    /**
     * The report is sent before the login check, so clicks are counted whether or not the user is
     * logged in. A logged-in user reaches the message center with SINGLE_TOP and request code 1,
     * but only when context is non-null. A logged-out user is handed to the login helper with the
     * same destination and the source code HY1003.
     */
    private void jumpToNoticeMessage() {
        MeReportManager.Companion.reportEvent("2");
        if (AccountTools.isLogin()) {
            ParamBuilder builder = new ParamBuilder();
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (context != null) {
                builder.setRequestCode(1);
                CRGTRouter.to(context, "message/center", builder);
            }
        } else {
            CrgtWifiUtil.gotoLogin(context, "message/center", null, "HY1003");
        }
    }

    /**
     * Adds the dot, the badge and the clickable container to the OneCementViewHolder base.
     */
    public static class ViewHolder extends OneCementViewHolder {
        public View messageDotView;
        public BadgeView messageBadgeView;
        public RelativeLayout rl_message;

        public ViewHolder(View itemView) {
            super(itemView);
            messageDotView = itemView.findViewById(R.id.messageDotView);
            messageBadgeView = itemView.findViewById(R.id.messageBadgeView);
            rl_message = itemView.findViewById(R.id.rl_message);
        }
    }
}
