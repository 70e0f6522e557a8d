/*
 * Binds member info into a CRGTVipLayout that is itself the row's root view. The layout's start
 * and stop calls follow the row being attached to and detached from the window. Data is pushed
 * only when the response and its data part are both present.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout.CRGTVipLayout;
import com.telsalia.ilife.protocol.usercenter.response.MemberInfoResponse;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class HomeVIPItemModel extends CementModel<HomeVIPItemModel.ViewHolder> {
    public MemberInfoResponse vipInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_crgtvip_model;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View root) {
                return new ViewHolder(root);
            }
        };
    }

    public void setData(MemberInfoResponse vipInfo) {
        this.vipInfo = vipInfo;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        // If the response or its data is missing, the layout keeps whatever it showed before.
        if (vipInfo == null || vipInfo.data == null) {
            return;
        }
        holder.mCRGTVipLayout.putData(vipInfo);
    }

    @Override
    public void attachedToWindow(@NonNull ViewHolder holder) {
        super.attachedToWindow(holder);
        holder.mCRGTVipLayout.start();
    }

    @Override
    public void detachedFromWindow(@NonNull ViewHolder holder) {
        super.detachedFromWindow(holder);
        holder.mCRGTVipLayout.stop();
    }

    public static class ViewHolder extends CementViewHolder {
        public CRGTVipLayout mCRGTVipLayout;

        public ViewHolder(View rootView) {
            super(rootView);
            // The cast requires the layout's root element to be a CRGTVipLayout. Otherwise
            // creating the holder throws ClassCastException.
            mCRGTVipLayout = (CRGTVipLayout) rootView;
        }
    }
}
