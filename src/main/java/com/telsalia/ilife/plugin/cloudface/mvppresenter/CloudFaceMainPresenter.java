/*
 * Drives a two-image driver-license upload and OCR flow for a CloudFaceMainView. setDriverImg
 * stores two local file paths and clears any earlier URLs. Each upoadImgFile call then uploads one
 * file, and each successful upload posts MSG_UPLOAD_FILE_OVER to a main-looper Handler. That
 * handler either uploads the next file or, once both URLs are set, calls queryDriverInfo. Network
 * callbacks never touch the view directly: every success or failure becomes a Handler message, and
 * the handler updates the view and reports an event.
 */
package com.telsalia.ilife.plugin.cloudface.mvppresenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.plugin.cloudface.model.DriverInfo;
import com.telsalia.ilife.plugin.cloudface.model.DriverOcrRequest;
import com.telsalia.ilife.plugin.cloudface.model.DriverOcrResponse;
import com.telsalia.ilife.plugin.cloudface.model.PiCloudFaceConst;
import com.telsalia.ilife.plugin.cloudface.model.UpFileResponse;
import com.telsalia.ilife.plugin.cloudface.mvpview.CloudFaceMainView;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.service.ServiceCenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CloudFaceMainPresenter extends MvpBasePresenter<CloudFaceMainView> {
    public static final String TAG = "CloudFaceMainPresenter";
    /**
     * Message codes handled by mHandler; the HTTP callbacks post these instead of calling the view
     * themselves.
     */
    public static final int MSG_UPLOAD_FILE_OVER = 1;
    public static final int MSG_UPLOAD_FILE_ERROR = 2;
    public static final int MSG_REQUEST_OCR_OVER = 3;
    public static final int MSG_REQUEST_OCR_ERROR = 4;
    /**
     * Remote URLs returned by the upload service, where null or empty means that image has not
     * been uploaded yet. The first empty one decides which file the next upload sends.
     */
    public String mDriverImgUrl1;
    public String mDriverImgUrl2;
    /**
     * Local file paths of the two license images, set by setDriverImg and turned into File objects
     * for upload.
     */
    public String mDriverImg1;
    public String mDriverImg2;

    /**
     * Bound to the application's main looper, so handleMessage runs on the UI thread whichever
     * thread the HTTP callbacks arrive on.
     */
    public Handler mHandler = new Handler(AppHolder.getApplication().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_FILE_OVER:
                    // both images uploaded: run OCR, otherwise upload the next one
                    if (!TextUtils.isEmpty(mDriverImgUrl1) && !TextUtils.isEmpty(mDriverImgUrl2)) {
                        queryDriverInfo();
                    } else {
                        // Trace: after the first upload, mDriverImgUrl1 is set and mDriverImgUrl2
                        // is empty, so this sends image 2; after the second upload both are set,
                        // and the branch above runs OCR.
                        upoadImgFile();
                    }
                    break;
                // obj holds either the server's errmsg or the transport error message; the chain
                // stops here until upoadImgFile is called again.
                case MSG_UPLOAD_FILE_ERROR:
                    getView().showError((String) msg.obj);
                    ReportStartService.reportEvent("600007", 600000);
                    break;
                // obj is the DriverInfo from the OCR response; the STATUS value, 0 here and 1 in
                // the error branch, tells the two outcomes of event 600008 apart.
                case MSG_REQUEST_OCR_OVER:
                    getView().queryOver((DriverInfo) msg.obj);
                    Map<String, String> map = new HashMap<>();
                    map.put("STATUS", "0");
                    ReportStartService.reportEvent("600008", 500000, map);
                    break;
                case MSG_REQUEST_OCR_ERROR:
                    getView().showError((String) msg.obj);
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("STATUS", "1");
                    ReportStartService.reportEvent("600008", 600000, map1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts both uploaded image URLs with the user token to the OCR endpoint. It relies on
     * mDriverImgUrl1 and mDriverImgUrl2 already being set, which the handler checks before it
     * calls this.
     */
    public void queryDriverInfo() {
        HttpService httpService = (HttpService) ServiceCenter.getService(44);
        DriverOcrRequest request = new DriverOcrRequest();
        request.commandId = "string";
        request.params.drivePicFirst = mDriverImgUrl1;
        request.params.drivePicSecond = mDriverImgUrl2;
        getView().showLoading(ResUtil.getPluginString(R.string.cf_send_to_ocr));
        CRGTLog.i(CloudFaceMainPresenter.TAG, "queryDriverInfo");
        ((PostRequest) ((PostRequest) httpService
            .post(PiCloudFaceConst.HTTP_REQUEST_HOST + PiCloudFaceConst.DRIVER_OCR_PAGE)
            .withToken())
            .upObject(request))
            .execute(new JsonCallback<DriverOcrResponse>() {
                @Override
                public void onSuccess(Response<DriverOcrResponse> response) {
                    DriverOcrResponse resultBody = response.body();
                    CRGTLog.i(TAG,
                        resultBody.code + "," + resultBody.errmsg);

                    // A code of 0 means success; any other code sends errmsg as the error text
                    // through the same error message that transport failures use.
                    if (resultBody.code == 0) {
                        Message msg = new Message();
                        msg.what = MSG_REQUEST_OCR_OVER;
                        msg.obj = resultBody.data.driveInfo;
                        mHandler.sendMessage(msg);
                        return;
                    }

                    Message msg = new Message();
                    msg.what = MSG_REQUEST_OCR_ERROR;
                    msg.obj = resultBody.errmsg;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onError(int code, String msg) {
                    CRGTLog.i(TAG, "upload error,code:" + code + ",msg:" + msg);
                    Message msgInfo = new Message();
                    msgInfo.what = MSG_REQUEST_OCR_ERROR;
                    msgInfo.obj = msg;
                    mHandler.sendMessage(msgInfo);
                }
            });
    }

    /**
     * Clearing both URLs restarts the flow, so the next upoadImgFile call sends image 1 again even
     * if earlier uploads succeeded.
     */
    public void setDriverImg(String mDriverImg1, String mDriverImg2) {
        this.mDriverImg1 = mDriverImg1;
        this.mDriverImg2 = mDriverImg2;
        this.mDriverImgUrl1 = null;
        this.mDriverImgUrl2 = null;
    }

    /**
     * Uploads one image per call as the "file" parameter. It needs setDriverImg to have been
     * called first, otherwise the chosen path is null when it is wrapped in a File.
     */
    public void upoadImgFile() {
        CRGTLog.i(TAG, "upoadImgFile");
        getView().showLoading(ResUtil.getPluginString(R.string.cf_send_to_ocr));

        HttpService httpService = (HttpService) ServiceCenter.getService(44);
        // the first image is uploaded until its URL is known, then the second
        ((PostRequest) ((PostRequest) httpService
                .post(PiCloudFaceConst.HTTP_UPFILE_HOST + PiCloudFaceConst.UPLOAD_FILE_PAGE)
                .withToken())
                .params("file", new File(TextUtils.isEmpty(mDriverImgUrl1) ? mDriverImg1 : mDriverImg2)))
                .execute(new JsonCallback<UpFileResponse>() {
                    @Override
                    public void onSuccess(Response<UpFileResponse> response) {
                        CRGTBaseResponseModel resultBody = response.body();
                        // The same emptiness test that chose the file picks the slot, so each URL
                        // lands beside the image that was sent; for example, with mDriverImgUrl1
                        // null, image 1 is sent and its URL fills mDriverImgUrl1.
                        if (resultBody.code == 0) {
                            if (TextUtils.isEmpty(mDriverImgUrl1)) {
                                mDriverImgUrl1 = response.body().data.fileUrl;
                            } else {
                                mDriverImgUrl2 = response.body().data.fileUrl;
                            }
                            mHandler.sendEmptyMessage(MSG_UPLOAD_FILE_OVER);
                            return;
                        }

                        Message msg = new Message();
                        msg.what = MSG_UPLOAD_FILE_ERROR;
                        msg.obj = resultBody.errmsg;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed upload keeps any URL already stored, so a later upoadImgFile
                        // call resumes with the image that still lacks a URL.
                        Message msgInfo = new Message();
                        msgInfo.what = MSG_UPLOAD_FILE_ERROR;
                        msgInfo.obj = msg;
                        mHandler.sendMessage(msgInfo);
                    }
                });
    }
}
