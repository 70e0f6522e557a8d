/*
 * Static row that inflates item_trippage_logout, bolds its title once at holder creation and
 * exposes the login button view. This file sets no click handler on the button; mBtnLogin is
 * public so an adapter event hook or another caller can attach one.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class LogoutItemModel extends CementModel<LogoutItemModel.LogoutViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_trippage_logout;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<LogoutViewHolder> getViewHolderCreator() {
        return LogoutViewHolder::new;
    }

    public static class LogoutViewHolder extends CementViewHolder {

        /**
         * The only view reference the holder keeps, since the title is only needed during
         * construction.
         */
        public TextView mBtnLogin;

        public LogoutViewHolder(View itemView) {
            super(itemView);
            mBtnLogin = itemView.findViewById(R.id.btn_login);
            TextView title = itemView.findViewById(R.id.title);
            // Fake bold is set on the paint once per inflated view, so recycled holders keep it.
            title.getPaint().setFakeBoldText(true);
        }

    }
}
