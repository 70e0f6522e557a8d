/*
 * Builds and drives a single feed ad view from a list of self ads. bindFeedAd picks a model by a
 * numbered index string, swaps the container's children for a new view and keeps that view in
 * adView; startFeedAd, pauseFeedAd and release then act on it only when it is a video card.
 */
package com.telsalia.android.ad.third;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.ADNodeType;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.view.VLogAdVideoCard;

import java.util.List;

/**
 * 收敛自广告的管理类
 */
public class SelfAdManager {

    public static class SelfAdManagerHolder {
        public static SelfAdManager instance = new SelfAdManager();
    }

    public static SelfAdManager getInstance() {
        return SelfAdManagerHolder.instance;
    }

    /**
     * Only the most recently bound view is kept, so start, pause and release reach that one alone.
     */
    public View adView;

    private SelfAdManager() {

    }

    public void bindFeedAd(List<AdModel> adModels, String index, RelativeLayout container) {


        // A missing container or empty index leaves the container untouched.
        if (container == null || TextUtils.isEmpty(index)) return;

        Context context = container.getContext();
        AdModel adModel = getAdModelByTag(adModels, index);

        container.removeAllViews();

        adView = createViewByModel(context, adModel);
        container.addView(adView);
    }

    private AdModel getAdModelByTag(List<AdModel> adModels, String index) {
        String[] arr = index.split("-");
        int i = Integer.parseInt(arr[0]);
        // The index starts with a 1-based number before a dash and wraps around the list: "5-x"
        // with three ads gives (5-1)%3 = 1, the second ad. The list must be non-empty and the
        // number at least 1.
        int currIndex = (i - 1) % adModels.size();
        return adModels.get(currIndex);
    }

    public void reportFeedAdShowed(int position, List<AdModel> adModels, String index) {
        AdModel adModel = getAdModelByTag(adModels, index);
        // Reports the show with the chosen ad's place in the list, wrapped in a one-element array.
        AdvertManager.getInstance().reportShow(position, adModel, new int[]{adModels.indexOf(adModel)});
    }

    private View createViewByModel(Context context, AdModel adModel){
        // Only video ads get a real card; any other type gets an empty placeholder View.
        if(adModel.eType == ADNodeType.AD_VIDEO){
            return VLogAdVideoCard.create(context,adModel);
        }
        return new View(context);
    }

    public void startFeedAd(){
        if(adView  != null && adView instanceof VLogAdVideoCard) {
            VLogAdVideoCard card = (VLogAdVideoCard) adView;
            // The card is marked chosen before it starts, and marked not chosen before it pauses
            // or is released.
            card.setChoose(true);
            card.startFeedAd();
        }
    }


    public void pauseFeedAd(){
        if(adView  != null && adView instanceof VLogAdVideoCard){
            VLogAdVideoCard card = (VLogAdVideoCard) adView;
            card.setChoose(false);
            card.pauseFeedAd();
        }
    }

    public void release(){
        if(adView  != null && adView instanceof VLogAdVideoCard){
            VLogAdVideoCard card = (VLogAdVideoCard) adView;
            card.setChoose(false);
            card.release();
        }
    }

}
