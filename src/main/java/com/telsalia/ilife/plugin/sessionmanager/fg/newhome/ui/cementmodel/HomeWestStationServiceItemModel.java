/*
 * Holds a customized page response and hands it to a WestStationServiceLayout found in the
 * inflated row. Binding is skipped when the response or its data is null. The model always reports
 * its content as changed, so the adapter's diff rebinds it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.cementmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout.WestStationServiceLayout;
import com.telsalia.ilife.protocol.homepage.response.IndexCustomizedPageResponse;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class HomeWestStationServiceItemModel extends CementModel<HomeWestStationServiceItemModel.ViewHolder> {
    public IndexCustomizedPageResponse mIndexCustomizedPageResponse;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_weststationservice_model;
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

    public void setData(IndexCustomizedPageResponse response) {
        mIndexCustomizedPageResponse = response;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        // When either value is null the layout is not touched, so a reused holder keeps its
        // earlier content.
        if (mIndexCustomizedPageResponse != null && mIndexCustomizedPageResponse.data != null) {
            holder.layout.setData(mIndexCustomizedPageResponse);
        }
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> newModel) {
        return false;
    }

    public static class ViewHolder extends CementViewHolder {
        public WestStationServiceLayout layout;

        public ViewHolder(View rootView) {
            super(rootView);
            // The view with this id must be a WestStationServiceLayout, or the cast throws when
            // the holder is created.
            layout = (WestStationServiceLayout) rootView.findViewById(R.id.layout_weststationservice);
        }
    }
}
