/*
 * Handles CHOOSE_LOCATION requests by launching H5ChooseLocationActivity, with the request id in
 * the "serviceId" extra. Only ChooseLocationResponseModel responses are passed on to the base
 * RequestProcessor handling; other response types are logged and dropped. A lazily created shared
 * instance is exposed through getInstance.
 */
package com.mpaas.mriver.jsapi.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mpaas.mriver.jsapi.executor.RequestEntity;
import com.mpaas.mriver.jsapi.executor.RequestProcessor;
import com.mpaas.mriver.jsapi.executor.RequestType;
import com.mpaas.mriver.jsapi.executor.ResponseModel;
import com.mpaas.mriver.jsapi.location.view.H5ChooseLocationActivity;

public class ChooseLocationProcessor extends RequestProcessor {
    public static ChooseLocationProcessor instance = null;

    public static ChooseLocationProcessor getInstance() {
        if (instance == null) {
            instance = new ChooseLocationProcessor();
        }
        return instance;
    }

    @Override
    public boolean handleRequest(Context context, RequestEntity requestEntity) {
        // Returning false signals that this processor did not handle the request.
        if (requestEntity.getType() != RequestType.CHOOSE_LOCATION) {
            return false;
        }

        Intent intent = new Intent(context, H5ChooseLocationActivity.class);
        intent.putExtra("serviceId", requestEntity.getId());
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // The launch context is tried in order: the top micro application, then the top activity,
        // then the application context. Only the last needs FLAG_ACTIVITY_NEW_TASK, because it is
        // not an Activity.
        if (microAppContext.getTopApplication() != null){
            microAppContext.startActivity(microAppContext.getTopApplication(),intent);
        }else {
            Context app = null;
            if(microAppContext.getTopActivity() != null){
                app = microAppContext.getTopActivity().get();
            }
            if (app == null) {
                app =  LauncherApplicationAgent.getInstance().getApplicationContext();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (app != null) {
                app.startActivity(intent);
            }
        }

        // true is returned once the type matches, even when no context was found to start the
        // activity.
        return true;
    }

    @Override
    public void handleResponse(ResponseModel responseModel) {
        // Only choose-location results reach the base handler.
        if (!(responseModel instanceof ChooseLocationResponseModel)) {
            RVLogger.d("ChooseLocationProcessor", "response type not valid " + responseModel.getClass().getName());
            return;
        }
        super.handleResponse(responseModel);
    }
}
