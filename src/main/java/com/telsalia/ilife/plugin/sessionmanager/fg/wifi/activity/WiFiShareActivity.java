/*
 * Shows a share sheet for the train WiFi with two choices: a WeChat mini-program share and a
 * WeChat moments share. onCreate inflates the layout and then calls initView, which wires each
 * share button to ShareModule using data built by createShareDara. When a share succeeds or is
 * cancelled, mShareCallback asks the server for the WiFi share status, and a loading dialog stays
 * up until the reply or error arrives. The cancel button closes the activity.
 * showShareIncentiveDialog and buildSingleValue turn a ShareIncentiveEntity into a coupon dialog
 * that finishes the activity after its button is handled.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.wifi.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.share.ShareData;
import com.telsalia.android.share.ShareModule;
import com.telsalia.android.share.internal.IShareData;
import com.telsalia.ilife.business.tripcommon.ShareIncentiveDialog;
import com.telsalia.ilife.business.tripcommon.dto.ShareIncentiveDto;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.trip.ShareCouponController;
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity;
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse;
import com.telsalia.router.RouterPath;

import uilib.crgt.ui.view.common.shareview.CRGTShareLayout;

/**
 * wifi分享dialog
 */
@RouterPath(path = "common/fastShareWifi")
public class WiFiShareActivity
        extends BaseLitheActivity
        implements View.OnClickListener {

    /**
     * 网络请求成功
     */
    public static final int CODE_NETWORK_SUCCESS = 0;

    /**
     * Created lazily by showLoading and reused by later queries; it stays null until the first
     * status query runs.
     */
    public LoadingDialog mLoadingDialog;
    public TextView tvCancel;
    public CRGTShareLayout mCRGTShareLayout;

    /**
     * 分享回调
     */
    public IShareData.Callback mShareCallback = new IShareData.Callback() {

        // Success and cancel both trigger the status query, so the server is asked whichever way
        // the share ends.
        @Override
        public void onSuccess(String shareType) {
            getWifiShareStatus();
        }

        @Override
        public void onCancel(String shareType) {
            getWifiShareStatus();
        }

        // A share error skips the status query and leaves the screen unchanged.
        @Override
        public void onError(String errorMsg, int errorCode) {
        }
    };

    /**
     * 创建分享信息
     *
     * @param sharePlatform 分享平台
     * @param shareType     分享类型，见{@link CRGTShareLayout}
     * @param contentShape  微信分享内容ICON
     */
    private IShareData createShareDara(String sharePlatform, int shareType, Bitmap contentShape) {
        ShareData.Builder shareDataBuilder = new ShareData.Builder();
        // Only share type 3, the mini-program share, gets a title, mini-program path, fallback
        // link and mini-program type; share type 2, the moments share, carries only the image.
        if (shareType == 3) {
            shareDataBuilder.setTitle("我在用高铁WiFi，你也来试试~");
            shareDataBuilder.setMiniProgramPath("/pages/home-page/index?p=26");
            shareDataBuilder.setLink("https://static.share-host.example/wxmp/tips");
            shareDataBuilder.setMiniProgramType(0);
        }
        if (mShareCallback != null) {
            shareDataBuilder.setCallback(mShareCallback);
        }
        // The bitmap is whichever image initView decoded for the tapped button; the platform
        // string and share type decide where ShareModule sends it.
        shareDataBuilder.setImageBitmap(contentShape);
        shareDataBuilder.setSharePlatform(sharePlatform);
        shareDataBuilder.setShareType(shareType);
        return shareDataBuilder.build();
    }

    /**
     * 查询wifi分享状态
     */
    private void getWifiShareStatus() {
        // The loading dialog is shown before the request and hidden in both onSuccess and onError,
        // so a finished request does not leave it on screen.
        showLoading();
        // No request parameters are sent; EncryptJsonCallback delivers the reply typed as
        // WifishareGetCouponByRandomResponse.
        HttpTool.send(CRGTHttpApi.URL_GET_WIFISHARE_STATUS, null, new EncryptJsonCallback<WifishareGetCouponByRandomResponse>() {
            @Override
            public void onSuccess(Response<WifishareGetCouponByRandomResponse> response) {
                hideLoading();
                WifishareGetCouponByRandomResponse resp = response.body();
                // A null body is ignored once the dialog has been hidden.
                if (resp != null) {
                    int code = resp.code;
                }
            }

            @Override
            public void onError(int code, String erroMsg) {
                hideLoading();
            }
        });
    }

    private void hideLoading() {
        // Returns early when showLoading has never run, so both request callbacks can call this
        // without checking first.
        if (mLoadingDialog == null) {
            return;
        }
        mLoadingDialog.dismiss();
    }

    private void initView() {
        mCRGTShareLayout = findViewById(R.id.dialog_wifishare_sharelayout);
        tvCancel = findViewById(R.id.dialog_wifishare_btn_cancel);
        tvCancel.setOnClickListener(this);
        // Hides layout items 1 and 4, which leaves the items whose clicks are handled below.
        mCRGTShareLayout.hideShareItem(1, 4);
        mCRGTShareLayout.setOnClickListener(new CRGTShareLayout.OnShareClickListener() {
            @Override
            public void onClick(int type) {
                // Layout type 2 maps to share type 3 on the session platform, and layout type 3
                // maps to share type 2 on the timeline platform; clicks with any other type do
                // nothing.
                if (type == 2) {
                    // 微信小程序
                    ShareModule.getInstance().share(WiFiShareActivity.this, createShareDara("wechat_session", 3, BitmapFactory.decodeResource(getResources(), R.drawable.image_wifishare_miniprogram)));
                } else if (type == 3) {
                    // 微信朋友圈
                    ShareModule.getInstance().share(WiFiShareActivity.this, createShareDara("wechat_timeline", 2, BitmapFactory.decodeResource(getResources(), R.drawable.image_wifishare_friends)));
                }
            }
        });
    }

    private void showLoading() {
        // One dialog is kept per activity, so repeated status queries show the same instance
        // again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(WiFiShareActivity.this);
        }
        mLoadingDialog.show();
    }

    /**
     * 显示获取优惠券dialog
     *
     * @param data 请求数据
     */
    private void showShareIncentiveDialog(ShareIncentiveEntity data) {
        // The controller acts as the dialog's listener and also holds the after-click hook, which
        // finishes this activity once the coupon button is handled.
        final ShareCouponController lotteryListener = new ShareCouponController();
        final ShareIncentiveDialog dialog = new ShareIncentiveDialog(this, buildSingleValue(data), 10002, lotteryListener);
        dialog.setTitleText(R.string.la_tombola_title_text);
        lotteryListener.setAfterClick(new ShareCouponController.AfterCallback() {
            @Override
            public void onAfter() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 构建分享激励dialog数据
     */
    public ShareIncentiveDto buildSingleValue(ShareIncentiveEntity data) {
        // Copies each coupon field one to one into the dialog data; data must not be null, because
        // its fields are read directly.
        ShareIncentiveDto dto = new ShareIncentiveDto();
        dto.setButtonTitle(data.getButtonTitle());
        dto.setCouponContent(data.couponContent);
        dto.setCouponUrl(data.couponUrl);
        dto.setPrizeNo(data.prizeNo);
        dto.setCouponHint(data.couponHint);
        dto.setCouponTitle(data.couponTitle);
        dto.setCouponId(data.couponId);
        dto.setType(data.type);
        dto.setCouponIcon(data.couponIcon);
        dto.setServiceType(data.serviceType);
        dto.setIsCoupon(data.getIsCoupon());
        dto.setServiceRoute(data.serviceRoute);
        return dto;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button registers this listener, so clicks from any other id fall through
        // and do nothing.
        if (R.id.dialog_wifishare_btn_cancel == view.getId()) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views by id in
        // this layout.
        setContentView(R.layout.activity_wifi_share);
        initView();
    }
}
