/*
 * Turns decoded QR text into a ticket lookup and drives the scan screen from the answer.
 * fetchDataFromDecodedContent checks login and then sends the text with device details to the trip
 * QR endpoint. Every path ends in callServerDecode with an optType code, and that method picks a
 * view action from the server code. A found ticket goes to jumpToDestinationPage and the view
 * closes; any other result resumes scanning with a hint or opens a dialog. destroy reports the
 * exit event and drops the view, after which late callbacks change nothing.
 */
package com.telsalia.ilife.plugin.qrcode.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.http.request.base.Request;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.qrcode.ITicketInfo;
import com.telsalia.ilife.plugin.qrcode.QrCodeScanModel;
import com.telsalia.ilife.plugin.qrcode.QrCodeScanView;
import com.telsalia.ilife.protocol.trip.request.TravelGetByQRCodeRequest;
import com.telsalia.ilife.protocol.trip.response.TravelGetByQRCodeResponse;
import com.telsalia.router.ParamBuilder;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import java.util.HashMap;
import java.util.Map;

import pelmelix.common.internal.utils.MD5Util;

public class QrCodeScanModelImpl implements QrCodeScanModel {

    /**
     * Sent by scanFail as the QR_CODE reason string, so a local scan failure is reported as "-4".
     */
    public final static int CODE_GET_QRCODE_ERROR = -4;
    /**
     * Set by the constructor and cleared by destroy; callServerDecode checks it for null, so
     * responses that arrive after destroy touch no view.
     */
    public QrCodeScanView qrCodeScanView;
    //统计进入页面时间
    public long mEnterTimeMillis;
    //是否识别成功
    public boolean mIsSuccess = false;
    //12306扩展
    public boolean mLogin12306Enable;

    /**
     * Starts the page timer used by scanFail and destroy, and reads the 12306 flag only once, so
     * config changes made later do not affect callServerDecode.
     */
    public QrCodeScanModelImpl(QrCodeScanView qrCodeScanView) {
        this.mEnterTimeMillis = System.currentTimeMillis();
        this.qrCodeScanView = qrCodeScanView;
        this.mLogin12306Enable = NewConfigDao.getInstance().getLogin12306Enable();
    }

    /**
     * Copies the ticket fields, plus the caller's JUMPTOVIEWURI and bundle_data, into one
     * parameter set. If resultTo is "trip", it routes to the add-trip page with request code 1001;
     * otherwise it sets RESULT_OK with the parameters as extras. It never finishes the activity
     * itself, because callServerDecode calls finishView right after.
     */
    @Override
    public void jumpToDestinationPage(Activity activity, ITicketInfo itInfo, Bundle bundle) {
        ParamBuilder mParamBuilder = new ParamBuilder();
        mParamBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mParamBuilder.withString("date", itInfo.getDay());
        mParamBuilder.withString("trainNumber", itInfo.getTrainNumber());
        mParamBuilder.withString("startStation", itInfo.getStartStationName());
        mParamBuilder.withString("arriveStation", itInfo.getArriveStationName());
        mParamBuilder.withInt("startTime", itInfo.getStartTime());
        mParamBuilder.withInt("arriveTime", itInfo.getArriveTime());
        // getSaveTime is an int of seconds, and multiplying by 1000L widens it to long first, so
        // 3,000,000 s becomes 3,000,000,000 ms instead of overflowing int.
        mParamBuilder.withLong("sysTime", itInfo.getSaveTime()*1000L);
        mParamBuilder.withString("carriageNo", itInfo.getCarriageNo());
        mParamBuilder.withString("seat", itInfo.getSeat());
        mParamBuilder.withString("seatType", itInfo.getSeatType());
        mParamBuilder.withString("JUMPTOVIEWURI", bundle.getString("JUMPTOVIEWURI"));
        mParamBuilder.withBundle("bundle_data", bundle.getBundle("bundle_data"));
        String islauncher = bundle.getString("resultTo");
        if (islauncher != null && islauncher.equals("trip")) {
            mParamBuilder.setRequestCode(1001);
            CRGTRouter.to(activity, "trip/QrAddTripPage", mParamBuilder);
        } else {
            Intent i = new Intent();
            i.putExtras(mParamBuilder.getBundle());
            activity.setResult(Activity.RESULT_OK, i);
        }
    }

    @Override
    public void fetchDataFromDecodedContent(String result) {
        qrCodeDecode(result);
    }

    /**
     * The duration runs from construction to now. Integer.MAX_VALUE makes reportScanStatus omit
     * ERR_CODE, so the event carries STATUS "0", QR_CODE "-4" and TIME.
     */
    @Override
    public void scanFail() {
        long quantityTime = System.currentTimeMillis() - mEnterTimeMillis;
        reportScanStatus(-1,quantityTime,Integer.MAX_VALUE,""+CODE_GET_QRCODE_ERROR);
    }

    /**
     * Only scanStatus 0 counts as success, and it sends STATUS "1" with TIME alone. Any other
     * status sends STATUS "0", adds QR_CODE if reason is non-empty, and adds ERR_CODE unless
     * errorCode is Integer.MAX_VALUE. For example, onError with error 7 and a null reason yields
     * STATUS "0", ERR_CODE "7" and TIME.
     */
    @Override
    public void reportScanStatus(int scanStatus, long duration, int errorCode, String reason) {
        Map<String, String> params = new HashMap<>();
        if (scanStatus == 0) {
            params.put("STATUS",String.valueOf(1));
        } else {
            params.put("STATUS",String.valueOf(0));
            if (!TextUtils.isEmpty(reason)) {
                params.put("QR_CODE",reason);
            }
            if (errorCode != Integer.MAX_VALUE) {
                params.put("ERR_CODE",String.valueOf(errorCode));
            }
        }
        params.put("TIME",String.valueOf(duration));
        ReportStartService.reportEvent("600010", 600000, params);
    }

    /**
     * Reports the exit event with RMT, the milliseconds since construction, and STATUS 1 only if a
     * ticket was found, then drops the view so that pending callbacks skip all view updates.
     */
    @Override
    public void destroy() {
        long RMT = System.currentTimeMillis() - mEnterTimeMillis;
        Map<String, String> params = new HashMap<>();
        params.put("RMT", RMT + "");
        params.put("STATUS", (mIsSuccess ? 1 : 0) + "");
        ReportStartService.reportEvent("p_exit_service_8", params);
        qrCodeScanView = null;
    }

    /**
     * Login is checked before any request. A logged-out user gets optType 3, which shows a hint
     * and then closes the screen through the login check at the end of callServerDecode.
     */
    private void qrCodeDecode(String qrCodeRes) {

        //需要登录
        if (!AccountTools.isLogin()) {
            callServerDecode(3,null, 0);
            return;
        }
        String currentTime = "" + System.currentTimeMillis();
        // The token is an MD5 of the current time in milliseconds, so it changes on every call
        // instead of staying fixed per device.
        String deviceToken = MD5Util.encrypt_string(currentTime);
        String model = DeviceUtils.getModel();
        String osVersion = "android" + DeviceUtils.getSystemVersion();

        TravelGetByQRCodeRequest request = new TravelGetByQRCodeRequest();
        request.params.code = qrCodeRes;
        request.params.deviceToken = deviceToken;
        request.params.model = model;
        request.params.osVersion = osVersion;
        // Captured just before sending, so the success and error paths both report request time,
        // not time spent on the page.
        final long startTimestamp = System.currentTimeMillis();
        HttpTool.send(CRGTHttpApi.URL_QR_TRIP, request,
                new EncryptJsonCallback<TravelGetByQRCodeResponse>() {
                    @Override
                    public void onStart(Request<TravelGetByQRCodeResponse, ? extends Request> request) {
                        super.onStart(request);
                        callServerDecode(1,null, 0);
                    }

                    @Override
                    public void onSuccess(Response<TravelGetByQRCodeResponse> response) {
                        long timestamp = System.currentTimeMillis() - startTimestamp;
                        TravelGetByQRCodeResponse respJson = response.body();
                        callServerDecode(0,respJson, timestamp);
                    }

                    @Override
                    public void onError(int error, String message) {
                        long timestamp = System.currentTimeMillis() - startTimestamp;
                        // The failure is reported here with no reason, so QR_CODE is left out;
                        // this runs even when the view is already gone.
                        reportScanStatus(-1,timestamp,error,null);
                        callServerDecode(2,null, timestamp);
                    }
                }, false, true, false,false,null,true);
    }

    /**
     * @param optType 0 分析解码结果
     *                1 正在请求服务器
     *                2 服务器数据请求失败
     *                3 未登录
     */
    private void callServerDecode(int optType, TravelGetByQRCodeResponse respJson, long timestamp) {
        // Once destroy has cleared the view, everything below is skipped, including the reports
        // for optType 0.
        if (qrCodeScanView != null) {
            if (optType == 1) {
                qrCodeScanView.showLoadingDialog();
            } else if (optType == 0) {
                qrCodeScanView.hideLoading();
                // Code 0 counts as success only with ticket data; a code-0 reply without a ticket
                // is reported as a failure with ERR_CODE "0".
                if (respJson.code == 0) {
                    // 查询到对应车票信息
                    if (respJson.data != null && respJson.data.ticketInfo != null) {
                        reportScanStatus(0,timestamp,0,"");
                        mIsSuccess = true;
                        ITicketInfo itInfo = respJson.data.ticketInfo;
                        Bundle b = qrCodeScanView.getExtra();
                        Activity activity = qrCodeScanView.getHostActivity();
                        // Navigation needs both the host activity and the launch extras, but the
                        // view is finished either way.
                        if (activity != null && b != null) {
                            jumpToDestinationPage(activity, itInfo, b);
                        }
                        qrCodeScanView.finishView();
                    }else {
                        reportScanStatus(-1,timestamp,respJson.code,null);
                        qrCodeScanView.showTextHint("\u8f66\u7968\u4fe1\u606f\u672a\u67e5\u8be2\u5230");
                        qrCodeScanView.resumeScan();
                    }
                } else if (respJson.code == 1230601) {//需要12306验证
                    // This code always opens the validation dialog and does not resume scanning.
                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.showValidation12306Dialog(respJson.errmsg);
                } else if((respJson.code == 1230602
                        || respJson.code == 1230607 || respJson.code == 1230609) && mLogin12306Enable){
                    // These three codes open the validation dialog only while the flag is on. With
                    // the flag off, no later branch matches them, so they reach the final else and
                    // get the generic hint.
                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.showValidation12306Dialog(respJson.errmsg);
                }else if( (respJson.code == 1230603) || respJson.code == 1230610){
                    // This branch and the four single-code branches after it all do the same
                    // thing: report, resume scanning, then show the server's errmsg as the hint.
                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.resumeScan();
                    qrCodeScanView.showTextHint(respJson.errmsg);
                }
                else if( respJson.code == 1230604){
                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.resumeScan();
                    qrCodeScanView.showTextHint(respJson.errmsg);
                }
                else if(respJson.code == 1230605){
                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.resumeScan();
                    qrCodeScanView.showTextHint(respJson.errmsg);
                }
                else if ( respJson.code == 1230606 ){
                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.resumeScan();
                    qrCodeScanView.showTextHint(respJson.errmsg);
                }
                else if(respJson.code ==1230608){

                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.resumeScan();
                    qrCodeScanView.showTextHint(respJson.errmsg);
                }
                else if(respJson.code ==1230611){
                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.resumeScan();
                    // Unlike the 201200 branch, this code resumes scanning and also opens the
                    // login dialog.
                    qrCodeScanView.showLogin12306Dialog(respJson.errmsg);
                }
                else if(respJson.code == 201200){
                    // With the flag on, 201200 opens the login dialog without resuming; with the
                    // flag off, it is handled like an unknown code.
                    if(mLogin12306Enable){
                        reportScanStatus(-1,timestamp,respJson.code,null);
                        qrCodeScanView.showLogin12306Dialog(respJson.errmsg);
                    }
                    else{
                        reportScanStatus(-1,timestamp,respJson.code,null);
                        qrCodeScanView.resumeScan();
                        qrCodeScanView.showTextHint("\u8bc6\u522b\u5931\u8d25");
                    }
                }
                else {
                    // Any code not listed above is reported with its value as ERR_CODE and gets
                    // the generic hint.
                    reportScanStatus(-1,timestamp,respJson.code,null);
                    qrCodeScanView.resumeScan();
                    qrCodeScanView.showTextHint("\u8bc6\u522b\u5931\u8d25");
                }
            } else if (optType == 2 || optType == 3) {
                // A failed request and a logged-out user both hide the loader and resume scanning;
                // only the hint text differs.
                qrCodeScanView.hideLoading();
                qrCodeScanView.resumeScan();
                if (optType == 2) {
                    qrCodeScanView.showTextHint("\u626b\u7801\u9519\u8bef");
                } else {
                    qrCodeScanView.showTextHint("\u672a\u767b\u5f55");
                }
            }

            if (!AccountTools.isLogin()) {
                // Runs after every optType, so whenever the user is logged out the screen closes,
                // even right after the hint set above.
                qrCodeScanView.finishView();
            }
        }
    }
}
