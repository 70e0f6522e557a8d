/*
 * Row that hosts an AdLoopView banner; the ad request and the white background are set once when
 * the holder is created, not on each bind.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.android.ad.view.AdLoopView;
import com.telsalia.ilife.plugin.trip.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class HotAdItemModel extends CementModel<HotAdItemModel.HotAdHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.hot_ad_item;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<HotAdHolder> getViewHolderCreator() {
        return HotAdHolder::new;
    }

    public static class HotAdHolder extends CementViewHolder {
        public HotAdHolder(View itemView) {
            super(itemView);
            AdLoopView adLoopView = itemView.findViewById(R.id.banner);
            // Because this runs in the constructor, a new request happens only when the adapter
            // creates a fresh holder, and rebinding a recycled holder does not reload the ad.
            adLoopView.requestAd(50);
            adLoopView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }
    }
}
