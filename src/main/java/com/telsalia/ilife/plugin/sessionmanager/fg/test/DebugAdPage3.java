/*
 * A debug screen for ad and device-identity settings. onCreate inflates the ad debug layout and
 * routes five text views to the single onClick, which tells them apart by view id. The taps reset
 * the splash last-shown time, set SplashAd's static durations to 60, and toggle the third-party
 * and ad test flags on the AdConfig singleton. Another tap posts a device-info request and stores
 * the returned cguid through HttpKitInit. MMKV.initialize runs first in onCreate, so it comes
 * before every click handler.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.telsalia.android.ad.AdConfig;
import com.telsalia.android.ad.AdInit;
import com.telsalia.android.ad.R;
import com.telsalia.android.ad.SplashAd;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.security.body.ConnConfDeviceInfoRequest;
import com.telsalia.android.http.security.body.ConnConfDeviceInfoResponse;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.http.kit.util.SimUtil;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.mmkv.MMKV;

@RouterPath(path = "debug/DebugAdPage5")
public class DebugAdPage3 extends BaseLitheActivity implements View.OnClickListener {

    public static final String TAG = "BDAdManager";

    public FrameLayout frameLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before any listener is attached, so MMKV is ready by the
        // first tap.
        MMKV.initialize(this);
        setContentView(R.layout.layout_ad_debug);
        // All five views share this activity as their listener, and onClick dispatches on the
        // clicked view's id.
        findViewById(R.id.tv_reset_splash_time).setOnClickListener(this);
        findViewById(R.id.tv_debug_splash).setOnClickListener(this);
        findViewById(R.id.tv_reset_cguid).setOnClickListener(this);
        findViewById(R.id.tv_test_third).setOnClickListener(this);
        findViewById(R.id.tv_test_ad).setOnClickListener(this);


        // The csjFl container gets its own anonymous listener and does not go through onClick.
        frameLayout = findViewById(R.id.csjFl);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testWanHui();
            }
        });

    }

    private void initCsj() {

    }

    private void initQQ() {
        AdInit.init(this);
    }

    /**
     * 请求重置cguid服务
     */
    private void getCGuidService() {
        // Fills the body from the device and HttpKitInit's common data: SIM operator code, brand
        // and model, version name and channel. MAC, IMEI/IDFA and IMSI are sent empty, and
        // systemInfo is fixed to "A".
        ConnConfDeviceInfoRequest requestBody = new ConnConfDeviceInfoRequest();
        requestBody.params.simInfo = SimUtil.getNetworkOperatorCode(HttpKitInit.getContext());
        requestBody.params.macInfo = "";
        requestBody.params.systemInfo = "A";
        requestBody.params.imeiIdfa = "";
        requestBody.params.imsi = "";
        // Brand and model are joined with a colon, so brand X and model Y give "X:Y".
        requestBody.params.deviceInfo = Build.BRAND + ":" + Build.MODEL;
        requestBody.params.androidIosVersion = HttpKitInit.getCommonData().vsersionName;
        requestBody.params.channelId = HttpKitInit.getCommonData().channel;
        EncryptPostRequest<ConnConfDeviceInfoResponse> request =
                new EncryptPostRequest<>(HttpKitInit.getCommonData().cguidUrl);
        // noCGuid and noToken are chained before upObject attaches the body, and the request posts
        // to the cguidUrl from common data.
        request.noCGuid().noToken().upObject(requestBody).execute(new EncryptJsonCallback<ConnConfDeviceInfoResponse>() {
            @Override
            public void onSuccess(Response<ConnConfDeviceInfoResponse> response) {
                ConnConfDeviceInfoResponse responseBody = response.body();
                // Only code 0 with a non-empty cguid counts as success. In that case the cguid is
                // saved, the user is told to restart the app, and the method returns early.
                if (responseBody != null && responseBody.code == 0) {
                    String cguid = responseBody.data.cguid;
                    if (!TextUtils.isEmpty(cguid)) {
                        HttpKitInit.getCguidStore().saveValue(cguid);
                        CRGTToastUtil.showToast("已重置CGUID,请重启APP");
                        return;
                    }
                }
                // A null body, a non-zero code or an empty cguid all fall through to here with
                // code 0 and an empty message, so they show the same failure toast as a network
                // error.
                onError(0, "");
            }

            @Override
            public void onError(int code, String message) {
                CRGTToastUtil.showToast("重置失败");
            }
        });
    }

    private void testTopOnBanner() {

    }

    private void testWanHui() {

    }

    private void testTopOn() {

    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.tv_reset_splash_time) {
           // Sets the stored splash last-shown time to 0.
           AdConfig.getInstance().setSplashLastShow(0);
        } else if (v.getId() == R.id.tv_debug_splash) {
            //启动页
           SplashAd.DURATION_REQUEST = 60;
            SplashAd.DURATION_LOAD = 60;
           SplashAd.DURATION_TOTAL = 60;
        } else if (v.getId() == R.id.tv_reset_cguid) {
            getCGuidService();
        } else if (v.getId() == R.id.tv_test_third) {
            // Reads the flag and writes its inverse. The toast is chosen from the old value, so a
            // flag that was true shows 已关闭 and one that was false shows 已开启.
            boolean b = AdConfig.getInstance().isThirdTest();
            AdConfig.getInstance().setThirdTest(!b);
            CRGTToastUtil.showToast(b ? "已关闭" :"已开启");
        } else if (v.getId() == R.id.tv_test_ad) {
            // Toggles the ad test flag the same way but shows no toast.
            boolean b = AdConfig.getInstance().isAdTest();
            AdConfig.getInstance().setAdTest(!b);
        }
    }
}
