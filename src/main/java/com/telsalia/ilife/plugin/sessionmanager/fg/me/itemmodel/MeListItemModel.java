/*
 * Renders the list of entries on a screen (orders, coupons, insurance, business travel, settings,
 * feedback, contact) and routes each tap. bindData fills in the order and coupon counts stored by
 * setData and setCouponData, shows the feedback entry only when a cloud-supplied URL exists, and
 * attaches one listener per entry. Each handler first reports a click event. Except for settings
 * and contact, handlers then check AccountTools.isLogin(): logged-in users go straight to the
 * target, while others are sent to login with either a source code or a bundle naming the page and
 * URL.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.itemmodel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.constant.UrlStatic;
import com.telsalia.ilife.common.cordova.CordovaConst;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils.SettingUtils;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.report.MeReportManager;
import com.telsalia.ilife.plugin.sessionmanager.fg.me.view.MeListItemView;
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel.OneCementViewHolder;
import com.telsalia.router.ParamBuilder;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import unnamed.PluginRouter;
import unnamed.ResUtil2;

public class MeListItemModel extends CementModel<MeListItemModel.ViewHolder> {
    /**
     * Shown as text on the coupon entry; 0 until setCouponData is called.
     */
    public int couponNumber;
    /**
     * Read once when the model is constructed; both bindData and jumpToFeedBack use this stored
     * value.
     */
    public String feedBackUrl = NewConfigDao.getInstance().getFeedBackUrlByCloud();
    public Context context;
    /**
     * The order count shown on the order entry; 0 until setData runs.
     */
    public int number;

    public MeListItemModel(Context context) {
        this.context = context;
    }

    @Override // com.obvidor.cementadapter.CementModel
    public int getLayoutRes() {
        return R.layout.layout_me_list;
    }

    @Override // com.obvidor.cementadapter.CementModel
    @NonNull
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return view -> new ViewHolder(view);
    }

    public void setCouponData(int data) {
        couponNumber = data;
    }

    public void setData(int data) {
        number = data;
    }

    @Override // com.obvidor.cementadapter.CementModel
    public void bindData(@NonNull ViewHolder viewHolder) {
        super.bindData(viewHolder);
        // String concatenation turns the counts into text, so zero shows as "0". The second
        // argument is false for the order entry and true for the coupon entry.
        viewHolder.my_order.setContent(number + "", false);
        viewHolder.my_coupon.setContent(couponNumber + "", true);
        viewHolder.my_order.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeListItemModel.this.gotoWebview(CordovaConst.URL_MY_ORDER_ALL);
            }
        });
        viewHolder.rail_insurance.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeListItemModel.this.jumpToInsurance();
            }
        });
        viewHolder.business_travel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeListItemModel.this.jumpBTravel();
            }
        });
        viewHolder.set.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeReportManager.Companion.reportEvent("8");
                CRGTRouter.to(MeListItemModel.this.context, "account/SettingPage", null);
            }
        });
        // The feedback entry is only shown when the cloud config provides a URL
        if (!TextUtils.isEmpty(feedBackUrl) && !TextUtils.isEmpty(feedBackUrl.trim())) {
            viewHolder.opinion_feedback.setVisibility(View.VISIBLE);
        }
        viewHolder.opinion_feedback.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeListItemModel.this.jumpToFeedBack();
            }
        });
        viewHolder.contact_us.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeReportManager.Companion.reportEvent("10");
                WebBrowserModule.getInstance().launchPage(MeListItemModel.this.context, UrlStatic.SERVICE_CENTER);
            }
        });
        viewHolder.my_coupon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                MeListItemModel.this.jumpToCoupons();
            }
        });
    }

    /**
     * Logged-in users get the URL opened directly. Otherwise a bundle with page "OrderPage" and
     * the URL is handed to gotoLogin together with the route "manager/WebViewTransferPage" and
     * source "HY1008".
     */
    private void gotoWebview(String url) {
        MeReportManager.Companion.reportEvent("5");
        if (AccountTools.isLogin()) {
            WebBrowserModule.getInstance().launchPage(context, url);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("page", "OrderPage");
        bundle.putString("url", url);
        CrgtWifiUtil.gotoLogin(context, "manager/WebViewTransferPage", bundle, "HY1008");
    }

    /**
     * Uri.encode escapes the business-travel URL before it is appended as the url query value of
     * the router's webview address, so its own "?" and "&" stay inside that value. Logged-out
     * users go to the login route with source "HY1010" and no follow-up page.
     */
    private void jumpBTravel() {
        MeReportManager.Companion.reportEvent("7");
        if (AccountTools.isLogin()) {
            String concat = "crgt://ccrgt.com/common/webview?url=" + Uri.encode(UrlStatic.URL_BTRAVEL);
            CRGTRouter.to(context, concat, null);
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withString("from", "HY1010");
        CRGTRouter.to(context, "account/login", paramBuilder);
    }

    /**
     * Same shape as jumpBTravel, but the target is a fixed literal address and the login source is
     * "HY1009".
     */
    private void jumpToInsurance() {
        MeReportManager.Companion.reportEvent("6");
        if (AccountTools.isLogin()) {
            CRGTRouter.to(context, "crgt://ccrgt.com/common/webview?url=https://ebusiness.china-ric.com/insurance/54", null);
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withString("from", "HY1009");
        CRGTRouter.to(context, "account/login", paramBuilder);
    }

    /**
     * Mirrors gotoWebview, using the coupon URL and source "HY1006"; the bundle reuses the page
     * name "OrderPage".
     */
    private void jumpToCoupons() {
        MeReportManager.Companion.reportEvent("3");
        if (AccountTools.isLogin()) {
            WebBrowserModule.getInstance().launchPage(context, UrlStatic.URL_DISCOUNT_COUPON);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("page", "OrderPage");
        bundle.putString("url", UrlStatic.URL_DISCOUNT_COUPON);
        CrgtWifiUtil.gotoLogin(context, "manager/WebViewTransferPage", bundle, "HY1006");
    }

    /**
     * Logged-in users get the feedback URL opened with a POST body that SettingUtils builds from
     * the context, titled with the feedback string resource. Others go through gotoLogin with page
     * "FeedBackPage", the same URL and source "HY1011".
     */
    private void jumpToFeedBack() {
        MeReportManager.Companion.reportEvent("9");
        if (AccountTools.isLogin()) {
            String buildPostDataStr = SettingUtils.buildPostDataStr(context);
            Context context = this.context;
            PluginRouter.openPageWithPost(context, feedBackUrl, buildPostDataStr, ResUtil2.getString2(R.string.setting_feedback));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("page", "FeedBackPage");
        bundle.putString("url", feedBackUrl);
        CrgtWifiUtil.gotoLogin(context, "manager/WebViewTransferPage", bundle, "HY1011");
    }

    /**
     * Seven entries, all MeListItemView, looked up by id once per inflated view; bindData
     * dereferences each of them, so the layout must contain every id.
     */
    public static class ViewHolder extends OneCementViewHolder {
        public MeListItemView business_travel;
        public MeListItemView contact_us;
        public MeListItemView my_coupon;
        public MeListItemView my_order;
        public MeListItemView opinion_feedback;
        public MeListItemView rail_insurance;
        public MeListItemView set;

        public ViewHolder(View view) {
            super(view);
            this.my_order = (MeListItemView) view.findViewById(R.id.my_order);
            this.my_coupon = (MeListItemView) view.findViewById(R.id.my_coupon);
            this.rail_insurance = (MeListItemView) view.findViewById(R.id.rail_insurance);
            this.business_travel = (MeListItemView) view.findViewById(R.id.business_travel);
            this.set = (MeListItemView) view.findViewById(R.id.set);
            this.opinion_feedback = (MeListItemView) view.findViewById(R.id.opinion_feedback);
            this.contact_us = (MeListItemView) view.findViewById(R.id.contact_us);
        }
    }
}
