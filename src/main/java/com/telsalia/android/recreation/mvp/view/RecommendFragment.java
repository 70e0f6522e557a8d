/*
 * Shows the recommendation channel as a divided list fed only with MidChannel pages. A first page
 * replaces the adapter contents and then asks AdvertManager for an ad to put at the front of the
 * first banner. Later pages are appended. The base class's refreshData is fully replaced here, so
 * its own data list and post-refresh leaderboard pass are not used on this path.
 */
package com.telsalia.android.recreation.mvp.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.model.VOBuilder;
import com.telsalia.android.recreation.model.bean.VideoBannerBean;
import com.telsalia.android.recreation.model.cementmodel.RecreationBannerItemModel;
import com.telsalia.android.recreation.viewobject.BannerVO;
import com.telsalia.uilib.view.CRGTCommonLoadView;
import com.obvidor.cementadapter.CementModel;

import java.util.List;

import uilib.components.swipetoload.SwipeToLoadLayout;

public class RecommendFragment extends RecreationBaseChannelFragment
{

    /**
     * Holds only the most recent page's models, because each refreshData replaces it. It is null
     * until the first refresh, and the base onShow guards against that.
     */
    public List<CementModel<?>> nonADData;

    @NonNull
    @Override
    public List<CementModel<?>> getData() {
        return nonADData;
    }

    /**
     * Runs from the base onCreateView after recyclerView is set. It must assign content and
     * commonLoadView, because the base show and hide methods use both. The divider drawable is set
     * only if the resource resolves.
     */
    @Override
    public void initView(View view) {
        NonLastItemDecoration divider = new NonLastItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL, false);
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.recreation_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(simpleCementAdapter);
        swipeToLoadLayout = view.findViewById(R.id.swipe_layout);
        swipeToLoadLayout.setOnRefreshListener(this);
        content = recyclerView;
        commonLoadView = view.findViewById(R.id.full_load);
    }

    /**
     * The cast means any page type other than MidChannel throws here. totalPage 1 means a first
     * page that replaces the list; any other value appends.
     */
    @Override
    public void refreshData(IPagedData data, int totalPage) {
        swipeToLoadLayout.setRefreshing(false);
        showContent();

        nonADData = VOBuilder.transformItemModel(getContext(), (MidChannel) data, getChildFragmentManager());

        if (totalPage == 1) {
            // An empty first page shows the empty state and returns before the adapter is cleared
            // or an ad is requested.
            if (nonADData.size() <= 0) {
                showEmpty();
                return;
            }
            simpleCementAdapter.clearData();
            simpleCementAdapter.updateDataList(processData(nonADData));

            // 为第一个轮播图插入一条广告
            for (CementModel<?> item : nonADData) {
                // Only the first banner model gets an ad, because of the break that follows the
                // request.
                if (item instanceof RecreationBannerItemModel) {
                    final BannerVO bannerVO = ((RecreationBannerItemModel) item).getData();
                    // The request is asynchronous. On success with at least one ad, the first
                    // AdModel is wrapped as a banner entry at index 0, and only that banner model
                    // is redrawn. Failures are ignored, and the banner stays without an ad.
                    AdvertManager.getInstance().requestAd(60, new AdvertManager.CallbackAdapter() {

                        @Override
                        public void onSuccess(List<AdModel> data) {
                            if (data != null && data.size() > 0) {
                                AdModel model = data.get(0);
                                VideoBannerBean localData = new VideoBannerBean(1);
                                localData.setCoverUrl(model.getImageUrl());
                                localData.setStyle(1);
                                localData.setTitle(model.mName);
                                localData.setAdModel(model);
                                bannerVO.getRawData().add(0, localData);
                            }
                            simpleCementAdapter.notifyDataChanged(item);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                        }
                    });
                    break;
                }
            }

            // This runs right away, before any ad returns, so the banner first shows without the
            // ad and updates later from the callback.
            simpleCementAdapter.notifyDataSetChanged();
        } else {
            simpleCementAdapter.addDataList(processData(nonADData));
        }
    }

}
