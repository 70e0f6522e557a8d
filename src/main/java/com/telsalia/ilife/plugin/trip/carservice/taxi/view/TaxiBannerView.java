/*
 * Shows one banner ad as an image view and, when pressed, opens it with the current order's id
 * added to its URL. The view starts GONE and requests ads at construction. The first ad is sized
 * and drawn only while the view is VISIBLE, and setVisibility redraws whenever visibility changes,
 * so the ad appears whether the data or the showing comes first. A press needs both ads and an
 * order from setOrderInfo, then opens the URL and reports a click.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.util.AdViewUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

import uilib.crgt.shadow.ShadowImageView;

public class TaxiBannerView extends ShadowImageView implements View.OnTouchListener {

    public List<AdModel> mAdModels;
    public OrderDetailEntity mOrderDetailEntity;
    /**
     * The model whose base URL is cached, compared by identity.
     */
    private AdModel mUrlAdModel;
    /**
     * That model's action URL as first seen, before any order id is added.
     */
    private String mBaseActionURL;

    public TaxiBannerView(Context context) {
        this(context, null);
    }

    public TaxiBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaxiBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before initView and initData, whose touch listener and request callback read and
        // fill it.
        this.mAdModels = new ArrayList<>();
        initView(context);
        initData();
    }

    private void initView(Context context) {
        // The super call sets GONE directly, skipping the override's check and redraw.
        super.setVisibility(GONE);
        setOnTouchListener(this);
    }

    private void initData() {
        AdvertManager.getInstance().
                requestAd(8, new AdvertManager.CallbackAdapter() {
                    @Override
                    public void onSuccess(List<AdModel> list) {
                        // A null or empty result keeps the earlier ads.
                        if(list == null || list.isEmpty()) return;
                        TaxiBannerView.this.mAdModels.clear();
                        TaxiBannerView.this.mAdModels.addAll(list);
                        setAdModel();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }
                });
    }

    private void setAdModel() {
        // While the view is hidden, the load waits; a later change to VISIBLE through
        // setVisibility calls this again.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (mAdModels.size() == 0) {
            return;
        }
        // Only the first ad is shown and clicked.
        AdModel adModel = mAdModels.get(0);
        int[] wh = AdViewUtils.getWidthHeight(this, adModel);
        getLayoutParams().width = wh[0];
        getLayoutParams().height = wh[1];
        // With a null callback, no show is reported for this banner.
        AdvertManager.getInstance().loadImage(8, adModel, this, null);
    }

    @Override
    public void setVisibility(int visibility) {
        // An unchanged visibility returns early, so the image is not reloaded. GONE to VISIBLE
        // loads the first ad, and VISIBLE to GONE reaches setAdModel, which returns at its
        // visibility check.
        if(visibility == super.getVisibility()){
            return;
        }
        super.setVisibility(visibility);
        setAdModel();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With no ads or no order yet, the press is swallowed and nothing opens.
            if (mAdModels.size() == 0) return true;
            if (mOrderDetailEntity == null) return true;
            AdModel adModel = mAdModels.get(0);
            //避免Url为空时，无法打开浏览器的情况
            if (TextUtils.isEmpty(adModel.mActionURL)) {
                return true;
            }
            adModel.motionEvent = event;
            // A new model from a later request fails the identity check, so its own URL replaces
            // the cached base.
            if (adModel != mUrlAdModel) {
                mUrlAdModel = adModel;
                mBaseActionURL = adModel.mActionURL;
            }
            adModel.mActionURL = mBaseActionURL;
            // Adds the order id to the URL, e.g. with id 42: "a/b" becomes "a/b?orderId=42",
            // "a/b?x=1" becomes "a/b?x=1&orderId=42", and "a/b?orderId=" becomes "a/b?orderId=42".
            // Each tap starts again from the model's URL as first seen, so the current order's id
            // is used.
            if (adModel.mActionURL.endsWith("orderId=")) {
                adModel.mActionURL += mOrderDetailEntity.basicOrder.orderId;
            } else if (!adModel.mActionURL.contains("orderId=")) {
                adModel.mActionURL += adModel.mActionURL.contains("?") ? "&" : "?";
                adModel.mActionURL += "orderId=" + mOrderDetailEntity.basicOrder.orderId;
            }
            AdvertManager.getInstance().loadUrl(getContext(), adModel);
            // Unlike the list adapter, no position array is passed with this click report.
            AdvertManager.getInstance().reportClick(8, adModel);
            return true;
        }
        return false;
    }

    public void setOrderInfo(OrderDetailEntity orderInfo){
        // May change at any time, and the next press uses the new order's id.
        this.mOrderDetailEntity = orderInfo;
    }
}
