/*
 * Renders the profile header of a screen from account info, switching between a logged-out look
 * and a logged-in look with an avatar, a name and an account badge. bindData reads the bean stored
 * by setData and also reads global account state from AccountTools. It then wires two click
 * targets: the header row opens the personal-info page or login, and the badge opens the
 * number-account auth page. Both navigation paths use the context passed to the constructor, and
 * each reports a click event before navigating.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.report.MeReportManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.OneCementViewHolder;
import com.telsalia.router.ParamBuilder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class MeHeadItemModel extends CementModel<MeHeadItemModel.ViewHolder> {
    /**
     * Null stands for no logged-in account and is the only switch bindData uses between the two
     * header states.
     */
    public MainAccountInfo bean;
    public Context context;

    public MeHeadItemModel(Context context) {
        this.context = context;
    }

    @Override // com.obvidor.cementadapter.CementModel
    public int getLayoutRes() {
        return R.layout.layout_me_head;
    }

    @Override // com.obvidor.cementadapter.CementModel
    @NonNull
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return view -> new ViewHolder(view);
    }

    public void setData(MainAccountInfo bean) {
        this.bean = bean;
    }

    @Override // com.obvidor.cementadapter.CementModel
    public void bindData(@NonNull ViewHolder viewHolder) {
        super.bindData(viewHolder);
        // Logged-out state: a bundled default avatar, a login prompt in place of the name, the tip
        // shown and the account badge hidden.
        if (this.bean == null) {
            ImageLoader.with(viewHolder.head_icon.getContext()).load(Integer.valueOf(R.drawable.unlogin_user_icon_new)).circle().show(viewHolder.head_icon);
            viewHolder.tv_name.setText("立即登录");
            viewHolder.tv_unlogin_tip.setVisibility(View.VISIBLE);
            viewHolder.tv_account.setVisibility(View.GONE);
        } else {
            // The same bundled drawable serves as the placeholder for the remote head icon, and
            // circle() is applied in both states.
            ImageLoader.with(viewHolder.head_icon.getContext()).load(this.bean.headIcon).placeholder(R.drawable.unlogin_user_icon_new).circle().show(viewHolder.head_icon);
            String nickName = this.bean.nickName;
            // Without a nickname, show a masked mobile number
            if (TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(this.bean.mobile) && this.bean.mobile.length() > 8) {
                // The characters from index length-8 up to length-4 are replaced, so the first and
                // last four survive. For example, "12345678901" (length 11) has indices 3 to 7
                // replaced, giving "123****8901" after a fixed prefix. A number of 8 characters or
                // fewer leaves the nickname empty.
                nickName = "旅客" + new StringBuilder(this.bean.mobile).replace(this.bean.mobile.length() - 8, this.bean.mobile.length() - 4, "****");
            }
            viewHolder.tv_name.setText(nickName);
            viewHolder.tv_unlogin_tip.setVisibility(View.GONE);
            viewHolder.tv_account.setVisibility(View.VISIBLE);
            // The badge reads AccountTools state at bind time, not the bean. A bound account gives
            // a gray badge with the stored user name; otherwise it is an orange badge with a
            // prompt to bind.
            if (AccountTools.isBindNumAccount()) {
                viewHolder.tv_account.setBackgroundResource(R.drawable.me_gray_bg);
                viewHolder.tv_account.setText(AccountTools.getMobile12306UerName());
            } else {
                viewHolder.tv_account.setBackgroundResource(R.drawable.me_orange_bg);
                viewHolder.tv_account.setText("未绑定12306");
            }
        }
        // Listeners are set on every bind in both states, replacing any left on the recycled
        // holder from an earlier bind.
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeHeadItemModel.this.jumpToUserInfoPage();
            }
        });
        viewHolder.tv_account.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeHeadItemModel.this.jumpToNumAccountManagerPage();
            }
        });
    }

    /**
     * Reports the click first, then routes by live login state. Logged-in users go to the
     * personal-info route with request code 1, and others go to login with source "HY1004". With a
     * null context, the logged-in path does nothing after the report.
     */
    private void jumpToUserInfoPage() {
        MeReportManager.Companion.reportEvent("1");
        if (AccountTools.isLogin()) {
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.setFlag(536870912);
            Context context = this.context;
            if (context != null) {
                paramBuilder.setRequestCode(1);
                CRGTRouter.to(context, "account/personalinfo", paramBuilder);
                return;
            }
            return;
        }
        CrgtWifiUtil.gotoLogin(this.context, null, null, "HY1004");
    }

    /**
     * The reported event code depends on whether a number account is already bound, but both cases
     * open the same auth page with argument "59".
     */
    private void jumpToNumAccountManagerPage() {
        if (AccountTools.isBindNumAccount()) {
            MeReportManager.Companion.reportEvent("12");
        } else {
            MeReportManager.Companion.reportEvent("11");
        }
        AccountTools.startNumberAuthPage(this.context, "59");
    }

    public static class ViewHolder extends OneCementViewHolder {
        public LinearLayout ll_content;
        public ImageView head_icon;
        public TextView tv_account;
        public TextView tv_name;
        public TextView tv_unlogin_tip;

        public ViewHolder(View view) {
            super(view);
            this.head_icon = (ImageView) view.findViewById(R.id.head_icon);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_unlogin_tip = (TextView) view.findViewById(R.id.tv_unlogin_tip);
            this.tv_account = (TextView) view.findViewById(R.id.tv_account);
            this.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}
