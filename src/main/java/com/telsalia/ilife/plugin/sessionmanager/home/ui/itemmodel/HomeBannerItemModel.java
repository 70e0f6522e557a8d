/*
 * List item model for the home banner ad. Binding requests an ad into the AdBannerView, and attach
 * and detach start and pause the banner, so it runs only while its row is in the window.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.android.ad.view.AdBannerView;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

/**
 * 首页banner
 */

public class HomeBannerItemModel extends CementModel<HomeBannerItemModel.ViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.home_banner_item_view;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return ViewHolder::new;
    }

    /**
     * 将要显示
     */
    @Override
    public void attachedToWindow(@NonNull HomeBannerItemModel.ViewHolder viewHolder) {
        super.attachedToWindow(viewHolder);
        viewHolder.bannerView.start();
    }

    @Override
    public void bindData(@NonNull HomeBannerItemModel.ViewHolder viewHolder) {
        // The slot number is passed as given, and the ad is requested again on every bind.
        viewHolder.bannerView.requestAd(54);
    }

    /**
     * 将要隐藏
     */
    @Override
    public void detachedFromWindow(@NonNull HomeBannerItemModel.ViewHolder viewHolder) {
        super.detachedFromWindow(viewHolder);
        viewHolder.bannerView.pause();
    }

    @Override
    public boolean isItemTheSame(@NonNull CementModel<?> model) {
        // Any HomeBannerItemModel counts as the same item, and isContentTheSame always returns
        // true, so two banner models are treated as identical in both item and content.
        return HomeBannerItemModel.class.isInstance(model);
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> model) {
        return true;
    }

    public static class ViewHolder extends OneCementViewHolder {

        public AdBannerView bannerView;

        public ViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.home_banner);
        }
    }

}
