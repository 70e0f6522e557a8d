/*
 * Handles vivo push callbacks. A notification click turns the notification params into a payload
 * string with JsonParser2 and passes it to PushMessageHandler both parsed and raw. A new
 * registration id is saved in GuideStatePrefs, after which PiIntentService is started.
 */
package com.telsalia.ilife.plugin.sessionmanager.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import unnamed.PushMessageHandler;
import unnamed.PushMessage;
import unnamed.GuideStatePrefs;
import unnamed.JsonParser2;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {
    /**
     * 通知点击回调。
     *
     * @param context     应用上下文。
     * @param upsNotificationMessage 通知消息对象。
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        Log.e("jdoe", "onNotificationMessageClicked--upsNotificationMessage="+upsNotificationMessage.getParams());
        String content = JsonParser2.extractPayload(upsNotificationMessage.getParams());
        PushMessageHandler.handleNotificationClick(context, PushMessage.parse(content), content);
    }

    /**
     * 接收到vivo推送平台返回token。
     *
     * @param context   应用上下文。
     * @param regId     vivo推送平台返回token。
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.e("jdoe", "onReceiveRegId--token="+regId);
        GuideStatePrefs.getInstance().saveRegId(regId);
        try {
            Intent s = new Intent(context, PiIntentService.class);
            // No STARTFALG extra is set, so PiIntentService reads -1, which is not 10001, and
            // schedules a refresh unless one is already pending.
            s.putExtra("iOpType", 0);
            context.startService(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
