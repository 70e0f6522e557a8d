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

/**
 * WeChat delivers the result of a pay request to this activity, which passes it on and closes.
 */
public class WXPayEntryActivity extends BaseLitheActivity implements IWXAPIEventHandler {

    public static final String TAG = "WXPayEntry_Activity";
    public IWXAPI mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CRGTLog.i(TAG, "onCreate()");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final String wxappId = WXCommon.getWXAPPID();
        mWxApi = WXAPIFactory.createWXAPI(this, wxappId, false);
        mWxApi.registerApp(wxappId);
        try {
            mWxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        CRGTLog.i(TAG, "pay resp code=" + baseResp.errCode);
        //支付的返回交给监听处理
        FrameworkConfg.sWxPayStateListener.onWXPayEntryResp(baseResp);
        finish();
    }

}
