/*
 * Entry screen of the cloud face flow: on create it shows a loading dialog and asks the server for
 * the OCR status. The HTTP callback stores ocrStatus in a field and posts the driver info to
 * mHandler, which decides the next step. Status 2 opens the driver page with that info, status 3
 * reports success, and every success case then closes the dialog and the page. Errors show a
 * dialog whose confirm button reports failure and closes the page, and leaving through the toolbar
 * navigation also reports failure.
 */
package com.telsalia.ilife.plugin.cloudface.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.plugin.cloudface.model.DriverInfo;
import com.telsalia.ilife.plugin.cloudface.model.OcrStatusRequest;
import com.telsalia.ilife.plugin.cloudface.model.OcrStatusResponse;
import com.telsalia.ilife.plugin.cloudface.model.PiCloudFaceConst;
import com.telsalia.ilife.plugin.cloudface.util.CloudFaceUtil;
import com.telsalia.ilife.plugin.cloudface.view.loading.CFLoadingDialog;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.obvidor.service.ServiceCenter;

import unnamed.ResUtil2;

@RouterPath(path = "cloudface/CloudFaceEnterPage")
public class CloudFaceEnterPage extends BaseToolBarActivity {
    public static final String TAG = "CloudFaceEnterPage";
    public static final int MSG_REQUEST_OVER = 1;
    public static final int MSG_REQUEST_ERROR = 2;
    public CFLoadingDialog mLoadingDialog = null;
    /**
     * Written by the HTTP callback just before MSG_REQUEST_OVER is posted and read by the handler;
     * it stays 0 until a successful response arrives.
     */
    public int mOcrStatus = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clound_face_enter_layout);
        // Runs once per creation; nothing else on this page starts a request.
        queryOcrStatus();
    }

    @Override
    public void onToolBarNavigationClick() {
        // Reports failure before the default navigation handling, so backing out counts as a
        // failed check.
        CloudFaceUtil.sendCloudFaceError(this);
        super.onToolBarNavigationClick();
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity.
     */
    public Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            CRGTLog.i(TAG,"msg.what="+msg.what);
            CRGTLog.i(TAG,"mOcrStatus="+mOcrStatus);
            switch(msg.what){
                // Only statuses 2 and 3 act; any other status, for example 1, falls through to
                // dismiss and finish with no routing or report.
                case MSG_REQUEST_OVER:
                    if(mOcrStatus == 2) {
                        ParamBuilder builder = new ParamBuilder();
                        DriverInfo driverInfo = (DriverInfo)msg.obj;
                        builder.withParcelable("driver_info",driverInfo);
                        CRGTRouter.to(CloudFaceEnterPage.this, "cloudface/DriverOverPage",builder);
                    }
                    else if(mOcrStatus == 3){
                        CloudFaceUtil.sendCloudFaceOk(CloudFaceEnterPage.this);
                    }
                    if(mLoadingDialog != null){
                        mLoadingDialog.dismiss();
                    }
                    // Finishing runs for every status, including after routing to the driver page.
                    finish();
                    break;
                case MSG_REQUEST_ERROR:
                    // The page stays open until the error dialog is confirmed.
                    showError((String)msg.obj);
                    break;
            }
        }
    };

    public void queryOcrStatus(){
        CRGTBaseRequestModel params = new OcrStatusRequest();
        params.commandId = "string";
        showLoading(getString(R.string.cf_send_to_ocr));
        CRGTLog.i(TAG,"queryDriverInfo");
        ((HttpService) ServiceCenter.getService(44))
                .<OcrStatusResponse>post(PiCloudFaceConst.HTTP_REQUEST_HOST + "/user/driver/ocrStatus").withToken()
                .upObject(params)
                .execute(new JsonCallback<OcrStatusResponse>() {
                    @Override
                    public void onError(int responseCode, String errorMsg) {
                        CRGTLog.i(TAG,"upload error,code:" + responseCode + ",msg:" + errorMsg);
                        Message msg = new Message();
                        msg.what = MSG_REQUEST_ERROR;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }
                    @Override
                    public void onSuccess(Response<OcrStatusResponse> response) {
                        OcrStatusResponse resp = response.body();
                        CRGTLog.i(TAG,resp.code + "," + resp.errmsg);
                        if(resp.code == 0){
                            Message msg = new Message();
                            msg.what = MSG_REQUEST_OVER;
                            OcrStatusResponse.SCOcrResponse body = resp.data;
                            // The status is stored before posting, so the handler reads the new
                            // value together with the driver info in msg.obj.
                            msg.obj = body.driveInfo;
                            mOcrStatus = body.ocrStatus;
                            mHandler.sendMessage(msg);
                        }
                        else{
                            Message msg = new Message();
                            msg.what = MSG_REQUEST_ERROR;
                            msg.obj = resp.errmsg;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Dismisses any loading dialog first so it does not stay up behind the error dialog; the
     * confirm button then reports failure and finishes the page.
     */
    public void showError(String error){
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        new CRGTCommonDialogBuilder(CloudFaceEnterPage.this)
                .buildTitle(ResUtil2.getString2(R.string.error_info))
                .buildContent(error)
                .buildOneButtonText(ResUtil2.getString2(R.string.yes_confirm))
                .buildOneButtonClickListener(new DialogOneButtonClickListener() {
                    @Override
                    public void onClick() {
                            CloudFaceUtil.sendCloudFaceError(CloudFaceEnterPage.this);
                            finish();
                    }
                }).createDialog().show();
    }

    /**
     * Keeps one dialog for the page: it is created on first use, and later calls only replace its
     * text and show it again.
     */
    public void showLoading(String msg){
        if(mLoadingDialog == null){
            mLoadingDialog = new CFLoadingDialog(this);
        }
        mLoadingDialog.setLoadingText(msg);
        mLoadingDialog.show();
    }

    @Override
    public String getPageTitle() {
        return "实名认证";
    }
}
