/*
 * Sends one event code to the event-center URL taken from ReportConfig. The code goes into an
 * EventCenterRequest, which CHttpUtils posts encrypted, with a token and without the login check.
 * The outcome reaches the given callback.
 */
package com.telsalia.ilife.common.report.event;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.http.kit.CHttpUtils;

public class EventCenterApi {


    public void reportEvent(String eventCode, EncryptJsonCallback<CRGTBaseResponseModel> callback) {
        EventCenterRequest eventCenterRequest = new EventCenterRequest();
        eventCenterRequest.params.event = eventCode;
        CHttpUtils.encryptPost(ReportConfig.getInstance().getEventCenterUrl()).upObject(eventCenterRequest)
                .withToken().ignoreIsLogin().
                execute(callback);

    }
}
