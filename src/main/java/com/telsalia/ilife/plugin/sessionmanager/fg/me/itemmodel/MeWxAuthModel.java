/*
 * Shows a single tappable row that, when clicked, reports a fixed click event and then calls
 * AccountTools.wxRealNameAuth with the context supplied at construction. The row carries no bound
 * data, so binding only wires the listener.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.OneCementViewHolder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class MeWxAuthModel extends CementModel<MeWxAuthModel.ViewHolder> {
    /**
     * Kept for the click handler; bindData never reads it directly.
     */
    public Context context;

    public MeWxAuthModel(Context context) {
        this.context = context;
    }

    @Override // com.obvidor.cementadapter.CementModel
    public int getLayoutRes() {
        return R.layout.layout_me_wx_auth;
    }

    @Override // com.obvidor.cementadapter.CementModel
    @NonNull
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return view -> new ViewHolder(view);
    }

    @Override // com.obvidor.cementadapter.CementModel
    public void bindData(@NonNull ViewHolder viewHolder) {
        super.bindData(viewHolder);
        // The event is reported before the auth call, so it is recorded whatever the auth call
        // then does. The argument "5" is passed through unchanged.
        viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ReportStartService.reportEvent("c_click_common_98");
                AccountTools.wxRealNameAuth(MeWxAuthModel.this.context, "5");
            }
        });
    }

    public static class ViewHolder extends OneCementViewHolder {
        public LinearLayout llContent;

        public ViewHolder(View view) {
            super(view);
            this.llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}
