/*
 * Receives the intents WeChat returns to the app and passes each one to IWXAPI.handleIntent, from
 * onCreate or onNewIntent, which then calls onReq or onResp. Requests reopen the app's launcher
 * activity, while authorization and payment responses go to FrameworkConfg.sWxPayStateListener; in
 * both cases the activity then finishes.
 */
package com.telsalia.ilife.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.telsalia.ilife.framework.FrameworkConfg;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseLitheActivity implements IWXAPIEventHandler {

    public static final String TAG = "WXEntry_Activity";
    public IWXAPI mWxApi;

    /**
     * Opens the app's own launcher entry and closes this activity, for requests WeChat starts.
     */
    private void startApp() {
        final Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(launchIntentForPackage);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CRGTLog.i(TAG, "onCreate()");
        // A window feature has to be requested before any content is attached, so this comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final String wxappId = WXCommon.getWXAPPID();
        mWxApi = WXAPIFactory.createWXAPI(this, wxappId, false);

        mWxApi.registerApp(wxappId);
        try {
            boolean result = mWxApi.handleIntent(getIntent(), this);
            // The activity closes here if the intent was not handled; onReq or onResp may
            // already have finished it.
            if (!result) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        CRGTLog.i(TAG, "onNewIntent()");
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest WeChat intent.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        startApp();
    }

    /**
     * The activity only passes the response on, so sWxPayStateListener must already be set, and
     * the activity closes once it returns.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        //认证和支付的返回统一交给监听处理
        FrameworkConfg.sWxPayStateListener.onWXEntryResp(baseResp);
        finish();
    }

}
