/*
 * Shows a prompt row whose one wired action calls the push module's goToNotificationSetting with
 * the context given at construction. The holder also finds a content container and a close icon,
 * but bindData attaches a listener only to the open-notification text. No data is bound, so each
 * bind only sets that listener.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.OneCementViewHolder;
import com.telsalia.ilife.push.PushHolder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class MeNotifyModel extends CementModel<MeNotifyModel.ViewHolder> {
    /**
     * Read only inside the click handler, never while binding views.
     */
    public Context context;

    public MeNotifyModel(Context context) {
        this.context = context;
    }

    @Override // com.obvidor.cementadapter.CementModel
    public int getLayoutRes() {
        return R.layout.layout_me_notify;
    }

    @Override // com.obvidor.cementadapter.CementModel
    @NonNull
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return view -> new ViewHolder(view);
    }

    @Override // com.obvidor.cementadapter.CementModel
    public void bindData(@NonNull ViewHolder viewHolder) {
        super.bindData(viewHolder);
        // The listener is reattached on each bind and captures the model's stored context rather
        // than the view's, so navigation uses whatever context the owner supplied.
        viewHolder.openNotify.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PushHolder.getInstance().getAppHelper().goToNotificationSetting(MeNotifyModel.this.context);
            }
        });
    }

    public static class ViewHolder extends OneCementViewHolder {
        public LinearLayout llContent;
        public ImageView ivClose;
        public TextView openNotify;

        public ViewHolder(View view) {
            super(view);
            this.llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            this.ivClose = (ImageView) view.findViewById(R.id.iv_close);
            this.openNotify = (TextView) view.findViewById(R.id.tv_open_notify);
        }
    }
}
