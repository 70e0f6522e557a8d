/*
 * Handles gct.sendSMS from an H5 page by opening an SMS composer with the given phone number and
 * message text. It starts an ACTION_SENDTO activity with an smsto: URI and the text in the
 * sms_body extra, from the page's own activity. The page receives {"code":"1"} whether or not a
 * composer was opened.
 */
package com.telsalia.ilife.mpass.plugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.mpass.util.PackageUtils;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * 拉起短信的
 */
public class SmsApiPlugin extends H5SimplePlugin {
    public static final String API = "gct.sendSMS";

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        if (API.equals(event.getAction())) {
            String phoneNo = event.getParam().getString("phone");
            String smSmsg = event.getParam().getString("content");

            // Needs a host activity to start from and non-empty phone and content. If either is
            // missing, the intent step is skipped, but the result is still sent.
            if (event.getActivity() != null && !TextUtils.isEmpty(phoneNo) && !TextUtils.isEmpty(smSmsg)) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNo));

                    // Starts the intent only if some installed app can handle it. On a device with
                    // no SMS app, nothing opens.
                    if (PackageUtils.isIntentAvailable(AppHolder.getContext(), sendIntent)) {
                        sendIntent.putExtra("sms_body", smSmsg);
                        event.getActivity().startActivity(sendIntent);
                    }
                } catch (Exception e) {
                    CRGTLog.printErrStackTrace("MiniProgramConfig", e);
                }
            }
            JSONObject data = new JSONObject();
            data.put("code", "1");
            context.sendBridgeResult(data);
            return true;
        }
        return super.handleEvent(event, context);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(API);
    }
}
