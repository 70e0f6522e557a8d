/*
 * Applies the safety-center rules for orders: an order qualifies only when its merchant id equals
 * MERCHANT_DIDI_ID and its exact order status passes showSCByOrderStatus. getSafeInfo uses that
 * test to ask TaxiPresenter for safety-center data, and setSafeCenterDisplay uses it to show or
 * hide an entry view. jumpSafeCenter opens the safety-center URL from the fetched entities with
 * the order id inserted. One shared instance is created lazily through getInstance.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SafeCenterEntity;

import java.util.List;

public class DidiManager {

    /***
     * 滴滴商户号
     */
    public static final String MERCHANT_DIDI_ID = "8";
    /**
     * 安全中心页面的url结尾标记
     */
    public static final String URL_END_TAG = "#?safe_convoy_main";
    /**
     * 滴滴安全中心
     */
    public static final String SAFETY_CENTER_TYPE = "safety_center";

    public static DidiManager mInstance;

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DidiManager getInstance() {
        if (mInstance == null) {
            synchronized (DidiManager.class) {
                if (mInstance == null) {
                    mInstance = new DidiManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取安全中心信息
     * @param api
     * @param entities
     * @param orderInfo
     */
    public void getSafeInfo(TaxiPresenter api, List<SafeCenterEntity> entities, OrderDetailEntity orderInfo) {
        // Fetches only while no safety-center entities are held, so a list that is already filled
        // skips the request; the fetch is keyed by basicOrder.orderId.
        if (entities == null || entities.size() == 0) {
            if (orderInfo != null && orderInfo.basicOrder != null && orderInfo.orderInfo != null) {
                if (orderInfo.orderInfo.merchant != null
                        && MERCHANT_DIDI_ID.equals(orderInfo.orderInfo.merchant.merchantId)
                        && showSCByOrderStatus(orderInfo.orderInfo.bizOrder.exactOrderStatus)) {
                    api.getSafeInfo(orderInfo.basicOrder.orderId);
                }
            }
        }
    }

    /**
     * 跳转到安全中心
     * @param servicesBean
     * @param orderInfo
     */
    public void jumpSafeCenter(Context context, List<SafeCenterEntity> servicesBean, OrderDetailEntity orderInfo) {
        //跳转安全中心
        SafeCenterEntity entity = SafeCenterEntity.getSafeEntityInfo(servicesBean, SAFETY_CENTER_TYPE);
        if (entity != null && !TextUtils.isEmpty(entity.url)) {
            String url = entity.url;
            StringBuilder urlBuilder = new StringBuilder();
            // Keeps the URL up to URL_END_TAG, inserts the order id, then re-appends the tag, e.g.
            // "P#?safe_convoy_main" with order 42 becomes "P&orderId=42#?safe_convoy_main". The
            // URL must contain the tag, because indexOf returns -1 otherwise and the append range
            // is then invalid.
            urlBuilder.append(url, 0, url.indexOf(URL_END_TAG, 0));
            if (orderInfo != null && orderInfo.basicOrder != null && !TextUtils.isEmpty(orderInfo.basicOrder.orderId)) {
                urlBuilder.append("&orderId=" + orderInfo.basicOrder.orderId);
            }
            urlBuilder.append(URL_END_TAG);

            WebBrowserModule.getInstance().launchPage(context, urlBuilder.toString());
        }
    }

    /**
     * 是否需要显示安全中心入口
     * @param layoutView
     */
    public void setSafeCenterDisplay(OrderDetailEntity mGroupBuyOrderDetailEntity, View layoutView) {
        if (mGroupBuyOrderDetailEntity != null
                && mGroupBuyOrderDetailEntity.orderInfo != null
                && mGroupBuyOrderDetailEntity.orderInfo.merchant != null
                && MERCHANT_DIDI_ID.equals(mGroupBuyOrderDetailEntity.orderInfo.merchant.merchantId)
                && showSCByOrderStatus(mGroupBuyOrderDetailEntity.orderInfo.bizOrder.exactOrderStatus)) {
            // GONE rather than INVISIBLE, so a hidden entry takes no layout space.
            layoutView.setVisibility(View.VISIBLE);
        } else {
            layoutView.setVisibility(View.GONE);
        }
    }

    /**
     * 通过orderStatus判断是否须显示安全提醒入口
     */
    public boolean showSCByOrderStatus(int orderStatus) {
        // True only for these eight exact status codes; both getSafeInfo and setSafeCenterDisplay
        // rely on this list.
        return (orderStatus == 10201) || (orderStatus == 10202) || (orderStatus == 10203)
                || (orderStatus == 10301) || (orderStatus == 10401) || (orderStatus == 10501)
                || (orderStatus == 10601) || (orderStatus == 301);
    }

}
