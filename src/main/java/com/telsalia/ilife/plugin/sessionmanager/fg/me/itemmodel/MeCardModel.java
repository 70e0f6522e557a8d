/*
 * Holds a member-level bean and, on each bind, passes that bean's card list to the card layout
 * inside the row. Callers store the data with setData before the adapter binds. The holder finds
 * the card layout once when it is created, so binding only pushes data into it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.MemberLevelBean;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel.view.MeCardLayout;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.OneCementViewHolder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

public class MeCardModel extends CementModel<MeCardModel.ViewHolder> {
    /**
     * Null until setData runs; bindData tolerates a null bean and then skips the card layout.
     */
    public MemberLevelBean bean;

    @Override // com.obvidor.cementadapter.CementModel
    public int getLayoutRes() {
        return R.layout.layout_coupon_welfare;
    }

    @Override // com.obvidor.cementadapter.CementModel
    @NonNull
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        // The adapter calls this once for each newly inflated view, so the findViewById lookup
        // happens once per view and not on every bind.
        return view -> new ViewHolder(view);
    }

    public void setData(MemberLevelBean bean) {
        this.bean = bean;
    }

    @Override // com.obvidor.cementadapter.CementModel
    public void bindData(@NonNull ViewHolder viewHolder) {
        super.bindData(viewHolder);
        MemberLevelBean memberLevelBean = this.bean;
        // With no bean or an empty card list, the card layout is left as it already was.
        // A null card list is treated like an empty one.
        if (memberLevelBean != null && memberLevelBean.getCards() != null && !memberLevelBean.getCards().isEmpty()) {
            viewHolder.layout_card.setData(this.bean.getCards());
        }
    }

    public static class ViewHolder extends OneCementViewHolder {
        public MeCardLayout layout_card;

        public ViewHolder(View view) {
            super(view);
            this.layout_card = (MeCardLayout) view.findViewById(R.id.layout_card);
        }
    }
}
