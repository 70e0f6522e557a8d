package com.mpaas.mriver.jsapi.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.mpaas.mriver.jsapi.city.view.CitySelectActivity;
import com.mpaas.mriver.jsapi.executor.RequestEntity;
import com.mpaas.mriver.jsapi.executor.RequestProcessor;
import com.mpaas.mriver.jsapi.executor.RequestType;
import com.mpaas.mriver.jsapi.executor.ResponseModel;

/**
 * Singleton processor that opens the city picker for CHOOSE_CITY requests.
 */
public class ChooseCityProcessor extends RequestProcessor {
    public static ChooseCityProcessor instance = null;

    public static synchronized ChooseCityProcessor getInstance() {
        if (instance == null) {
            instance = new ChooseCityProcessor();
        }
        return instance;
    }

    @Override
    public boolean handleRequest(Context context, RequestEntity requestEntity) {
        if (requestEntity.getType() != RequestType.CHOOSE_CITY) {
            return false;
        }
        Intent intent = new Intent(context, CitySelectActivity.class);
        // serviceId carries the request id into the picker, which sends it back in the response.
        intent.putExtra("serviceId", requestEntity.getId());
        MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        if (microAppContext.getTopApplication() != null) {
            microAppContext.startActivity(microAppContext.getTopApplication(), intent);
        } else {
            Context app = null;
            if (microAppContext.getTopActivity() != null) {
                app = (Activity) microAppContext.getTopActivity().get();
            }
            if (app == null) {
                app = LauncherApplicationAgent.getInstance().getApplicationContext();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (app != null) {
                app.startActivity(intent);
            }
        }
        return true;
    }

    @Override
    public void handleResponse(ResponseModel responseModel) {
        if (!(responseModel instanceof ChooseCityResponseModel)) {
            RVLogger.d("ChooseCityProcessor", "response type not valid " + responseModel.getClass().getName());
            return;
        }
        super.handleResponse(responseModel);
    }
}
