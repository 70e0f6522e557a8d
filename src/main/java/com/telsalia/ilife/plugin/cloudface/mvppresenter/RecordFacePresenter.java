/*
 * Runs the cloud face check for a recording screen. It uploads a local video or image file, sends
 * the returned file URL to one of two auth endpoints, and can also fetch a verify code. Every HTTP
 * callback only posts a message to mHandler, and the handler runs on the main looper where it
 * updates the view, starts the next request and reports events. mVideoPath and mVideoUrl are the
 * shared state: the path names the local file, and an empty URL means that file still has to be
 * uploaded.
 */
package com.telsalia.ilife.plugin.cloudface.mvppresenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.cloudface.R;
import com.telsalia.ilife.plugin.cloudface.model.FaceCodeRequest;
import com.telsalia.ilife.plugin.cloudface.model.FaceCodeResponse;
import com.telsalia.ilife.plugin.cloudface.model.FaceRequest;
import com.telsalia.ilife.plugin.cloudface.model.FaceResponse;
import com.telsalia.ilife.plugin.cloudface.model.PiCloudFaceConst;
import com.telsalia.ilife.plugin.cloudface.model.UpFileResponse;
import com.telsalia.ilife.plugin.cloudface.mvpview.RecordFaceView;
import com.telsalia.ilife.plugin.cloudface.util.FileUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.service.ServiceCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.FileRemover;

public class RecordFacePresenter extends MvpBasePresenter<RecordFaceView> {
    public static final String TAG ="RecordFacePresenter";
    public static final int MSG_UPLOAD_FILE_OVER =1;
    public static final int MSG_UPLOAD_FILE_ERROR =2;
    public static final int MSG_REQUEST_OCR_OVER = 3;
    public static final int MSG_REQUEST_OCR_ERROR = 4;
    public static final int MSG_REQUEST_CODE_OVER = 5;
    public static final int MSG_REQUEST_CODE_ERROR = 6;
    public static final int OPTION_TYPE_FACE_CLOUD = 0;
    public static final int OPTION_TYPE_OPEN_DOOR = 1;
    /**
     * Picks the auth endpoint in queryFaceInfo and the values in the reports; it starts as
     * OPTION_TYPE_FACE_CLOUD and changes through setOptionType or direct field access.
     */
    public int mOptionType = OPTION_TYPE_FACE_CLOUD;

    /**
     * Local file to upload; getVideoPath sets it lazily, setVideoImg sets it directly, and a
     * successful auth deletes the file.
     */
    public String mVideoPath;
    /**
     * Uploaded file URL; a successful upload fills it, and it is cleared when queryFaceInfo sends
     * it or setVideoImg names a new file.
     */
    public String mVideoUrl;

    /**
     * Bound to the main looper, so the view is only touched on the UI thread whatever thread the
     * HTTP callbacks use.
     */
    public Handler mHandler = new Handler(AppHolder.getApplication().getMainLooper()){
        public void handleMessage(Message msg) {
            switch(msg.what){
                // This message both starts and continues the chain: with no URL it triggers the
                // upload, and the upload's success sets the URL and posts the message again, which
                // then sends the auth request.
                case MSG_UPLOAD_FILE_OVER:
                    //上传地址为空时先上传文件，否则直接请求认证
                    if(TextUtils.isEmpty(mVideoUrl)) {
                        upoadVideoFile();
                    }
                    else{
                        queryFaceInfo();
                    }
                    break;
                case MSG_UPLOAD_FILE_ERROR:
                    getView().showError((String)msg.obj);
                    Map<String,String> map = new HashMap<>();
                    // ITEM is "1" for the face-cloud option and "0" for open-door.
                    map.put("ITEM", mOptionType==OPTION_TYPE_FACE_CLOUD?"1":"0");
                    ReportStartService.reportEvent("600003",600000, map);
                    break;
                case MSG_REQUEST_OCR_ERROR:
                    getView().showError((String)msg.obj);
                    Map<String,String> map2 = new HashMap<>();
                    map2.put("STATUS","1");
                    // The event code depends on the option type; STATUS "1" marks failure here,
                    // and "0" marks success in the auth-success case.
                    ReportStartService.reportEvent(mOptionType==OPTION_TYPE_FACE_CLOUD?
                            "600004":"600005",600000, map2);
                    break;
                case MSG_REQUEST_OCR_OVER:
                    getView().queryOver(0,"");
                    //删除本地的视频文件
                    try {
                        // A failed delete is only printed, so the success report below still runs.
                        File videoFile = new File(mVideoPath);
                        FileRemover.delete(videoFile);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                    Map<String,String> map3 = new HashMap<>();
                    map3.put("STATUS","0");
                    ReportStartService.reportEvent(mOptionType==OPTION_TYPE_FACE_CLOUD?
                            "600004":"600005",600000, map3);
                    break;
                case MSG_REQUEST_CODE_OVER:
                    getView().showVerifyCode((String)msg.obj);
                    break;
                case  MSG_REQUEST_CODE_ERROR:
                    getView().showError((String)msg.obj);
                    break;
            }
        }
    };

    public int getOptionType(){
        return mOptionType;
    }

    /**
     * Returns the cached path once it is set, so postFix only counts on the first call: with an
     * empty path, getVideoPath("jpg") yields the data folder plus "/fcv.jpg", and a later
     * getVideoPath("mp4") still returns that jpg path.
     */
    public String getVideoPath(String postFix){
        if(TextUtils.isEmpty(mVideoPath)){
            mVideoPath = FileUtil.getDataFolderName()+"/fcv."+postFix;
        }
        return mVideoPath;
    }

    /**
     * Asks the server for a verify code through mHandler. Code 0 passes data.verifyCode to the
     * view, and any other code or a transport error shows the error text.
     */
    public void queryFaceCodeInfo(){
        FaceCodeRequest req = new FaceCodeRequest();
        getView().showLoading(ResUtil.getPluginString(R.string.cf_send_to_request));
        ((HttpService) ServiceCenter.getService(44))
                .<FaceCodeResponse>post(PiCloudFaceConst.HTTP_REQUEST_HOST + "/user/facein/getVerifycode").withToken()
                .upObject(req)
                .execute(new JsonCallback<FaceCodeResponse>() {
                    @Override
                    public void onError(int responseCode, String errorMsg) {
                        Message msg = new Message();
                        msg.what = MSG_REQUEST_CODE_ERROR;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }
                    @Override
                    public void onSuccess(Response<FaceCodeResponse> response) {
                        FaceCodeResponse resp = response.body();
                        CRGTLog.i(TAG,resp.code + "," + resp.errmsg);
                        if(resp.code == 0){
                            Message msg = new Message();
                            msg.what = MSG_REQUEST_CODE_OVER;
                            msg.obj = resp.data.verifyCode;
                            mHandler.sendMessage(msg);
                        }
                        else{
                            Message msg = new Message();
                            msg.what = MSG_REQUEST_CODE_ERROR;
                            msg.obj = resp.errmsg;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Sends the uploaded URL to openCarAuth for the open-door option and to userAuth otherwise.
     * The URL is copied into the request and then cleared, so a retry goes through a fresh upload.
     */
    public void queryFaceInfo(){
        FaceRequest req = new FaceRequest();
        req.params.videoUrl = mVideoUrl;
        mVideoUrl = null;
        getView().showLoading(ResUtil.getPluginString(R.string.cf_send_to_cloud_face));
        ((HttpService) ServiceCenter.getService(44))
                .<FaceResponse>post(PiCloudFaceConst.HTTP_REQUEST_HOST + (mOptionType==OPTION_TYPE_OPEN_DOOR?"/user/facein/openCarAuth":"/user/facein/userAuth")).withToken()
                .upObject(req)
                .execute(new JsonCallback<FaceResponse>() {
                    @Override
                    public void onError(int responseCode, String errorMsg) {
                        Message msg = new Message();
                        msg.what = MSG_REQUEST_OCR_ERROR;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }
                    @Override
                    public void onSuccess(Response<FaceResponse> response) {
                        FaceResponse resp = response.body();
                        CRGTLog.i(TAG,resp.code + "," + resp.errmsg);
                        if(resp.code == 0){
                            // Success carries no payload; the handler reports it and deletes the
                            // local file.
                            mHandler.sendEmptyMessage(MSG_REQUEST_OCR_OVER);
                        }
                        else{
                            Message msg = new Message();
                            msg.what = MSG_REQUEST_OCR_ERROR;
                            msg.obj = resp.errmsg;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }
    /**
     * Writes the bitmap as JPEG at quality 60 to getVideoPath's result, reusing any path already
     * set whatever its extension. Errors are printed, not rethrown, and the stream is closed in
     * finally.
     */
    public void saveImg(Bitmap bitmap){
        String path = getVideoPath("jpg");
        File file=new File(path);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
        } catch(IOException e){
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fOut != null) {
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOptionType(int type){
        mOptionType = type;
    }

    /**
     * Points the presenter at a new local file and drops any earlier URL, so the next
     * MSG_UPLOAD_FILE_OVER uploads this file.
     */
    public void setVideoImg(String path){
        mVideoPath = path;
        mVideoUrl = null;
    }

    /**
     * Posts mVideoPath as the parameter "file" to the upload host. On code 0 it stores
     * data.fileUrl and posts MSG_UPLOAD_FILE_OVER, which now finds a URL and calls queryFaceInfo.
     */
    public void upoadVideoFile() {
        CRGTLog.i(TAG,"upoadImgFile");
        getView().showLoading(ResUtil.getPluginString(R.string.cf_send_to_cloud_face));
        ((HttpService) ServiceCenter.getService(44))
                .<UpFileResponse>post(PiCloudFaceConst.HTTP_UPFILE_HOST + "/fileupload/fileUp").withToken()
                .params("file", new File(mVideoPath))
                .execute(new JsonCallback<UpFileResponse>() {
                    @Override
                    public void onError(int responseCode, String errorMsg) {
                        Message msg = new Message();
                        msg.what = MSG_UPLOAD_FILE_ERROR;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }
                    @Override
                    public void onSuccess(Response<UpFileResponse> response) {
                        UpFileResponse resp = response.body();
                        if(resp.code == 0){
                            // Set before posting, so the handler sees a non-empty URL and moves on
                            // to auth instead of uploading again.
                            mVideoUrl = response.body().data.fileUrl;
                            mHandler.sendEmptyMessage(MSG_UPLOAD_FILE_OVER);
                        }
                        else{
                            Message msg = new Message();
                            msg.what = MSG_UPLOAD_FILE_ERROR;
                            msg.obj = resp.errmsg;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }
}
