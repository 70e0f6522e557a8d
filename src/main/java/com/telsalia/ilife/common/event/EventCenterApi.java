/*
 * Sends the two event-center requests as encrypted POSTs, with bodies wrapped in RequestModel and
 * marked ignoreIsLogin. Both methods map the response onto the Callback in the same way. A null
 * callback makes every outcome silent. A missing response or body fails with code -3 and a fixed
 * message. A nonzero body code fails with the server's code and errmsg, and code 0 succeeds.
 */
package com.telsalia.ilife.common.event;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.http.RequestModel;
import com.telsalia.ilife.common.service.Callback;
import com.obvidor.service.ServiceCenter;

public class EventCenterApi {

    public HttpService httpService;

    public EventCenterApi() {
        httpService = (HttpService) ServiceCenter.getService(44);
    }

    /**
     * Posts the log type to URL_REPORT_NUMBER, following the same flow as reportEvent.
     */
    public void reportByLogType(int logType, final Callback<String> callback) {
        LogTypeRequest request = new LogTypeRequest();
        request.logType = logType;
        EncryptPostRequest encryptPostRequest = (EncryptPostRequest) httpService.encryptPost(CRGTHttpApi.URL_REPORT_NUMBER);
        ((EncryptPostRequest) ((EncryptPostRequest) encryptPostRequest.upObject(new RequestModel<>(request)))
                .ignoreIsLogin())
                .execute(new EncryptJsonCallback<CRGTBaseResponseModel>() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(errorCode, errmsg);
                    }

                    @Override
                    public void onSuccess(Response<CRGTBaseResponseModel> response) {
                        if (callback == null) {
                            return;
                        }
                        // Response is checked for null before body() is called on it.
                        if (response == null || response.body() == null) {
                            callback.onFailed(-3, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
                            return;
                        }
                        if (response.body().code != 0) {
                            callback.onFailed(response.body().code, response.body().errmsg);
                            return;
                        }
                        // Only code 0 reaches this line, so the success string is always "0".
                        callback.onSuccess("" + response.body().code);
                    }
                });
    }

    /**
     * Posts the event id to URL_EVENT_REPORT. EventCenter relies on onSuccess arriving only for
     * body code 0, because that is when it records the report time and clears the retry count.
     */
    public void reportEvent(String event, final Callback<String> callback) {
        EventReportRequest request = new EventReportRequest();
        request.event = event;
        EncryptPostRequest encryptPostRequest = (EncryptPostRequest) httpService.encryptPost(CRGTHttpApi.URL_EVENT_REPORT);
        ((EncryptPostRequest) ((EncryptPostRequest) encryptPostRequest.upObject(new RequestModel<>(request)))
                .ignoreIsLogin())
                .execute(new EncryptJsonCallback<CRGTBaseResponseModel>() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(errorCode, errmsg);
                    }

                    @Override
                    public void onSuccess(Response<CRGTBaseResponseModel> response) {
                        if (callback == null) {
                            return;
                        }
                        if (response == null || response.body() == null) {
                            callback.onFailed(-3, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
                            return;
                        }
                        // A nonzero code passes the server's own code and errmsg to onFailed,
                        // which in EventCenter starts a retry.
                        if (response.body().code != 0) {
                            callback.onFailed(response.body().code, response.body().errmsg);
                            return;
                        }
                        callback.onSuccess("" + response.body().code);
                    }
                });
    }

}
