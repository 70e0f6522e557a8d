/*
 * Receives the Huawei push SDK callbacks, logs them, and hands tokens, pass-through messages and
 * notification clicks to PushMessageHandler. Pass-through payloads are decoded as UTF-8 and parsed
 * into a PushMessage. Notification clicks carry the payload as the first element of a JSON array
 * in the pushMsg extra.
 */
package com.telsalia.ilife.plugin.sessionmanager.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.PushMessage;
import unnamed.PushMessageHandler;
import unnamed.Logger;

public class HUAWEIPushRevicer extends PushReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        Logger.info("HUAWEIPushRevicer","belongId is:" + belongId + " Token is:" + token);
        // The token is passed on together with the constant 2.
        PushMessageHandler.handleToken(context, 2, token);
    }

    /**
     * @param context 上下文
     * @param msg     透传消息
     * @param extras  扩展字段
     * @return 始终返回False
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        // Any failure while decoding, parsing or handling is printed and dropped; the method
        // returns false in every case.
        try {
            String content = new String(msg, "UTF-8");
            Logger.info("HUAWEIPushRevicer","收到PUSH透传消息，消息内容为:" + content);
            PushMessage pushMessage = PushMessage.parse(content);
            // Messages of type 0 are logged but not forwarded.
            if (pushMessage.getType() != 0)
                PushMessageHandler.handlePushMessage(context, pushMessage, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 此方法用来接收除透传消息以外的消息，
     * 如通知栏消息点击事件、自定义内容的点击等
     *
     * @param context
     * @param event
     * @param extras
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        int notifyId = 0;
        // For other event kinds notifyId stays 0, and that 0 is what the log line below prints.
        super.onEvent(context, event, extras);
        Logger.info("HUAWEIPushRevicer", "通知栏点击");
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            notifyId = extras.getInt("pushNotifyId", 0);
            // An id of 0 means the extra was absent, so no notification is canceled.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }

        String message = extras.getString("pushMsg");
        Logger.info("HUAWEIPushRevicer", "收到通知栏消息点击事件,notifyId:" + notifyId +" msg:" + message);
        String json = null;
        try {
            // A missing pushMsg becomes an empty array, which leaves json null, so no click is
            // handled. For a one-element array, that element's string form becomes json.
            JSONArray jsMessage = new JSONArray(message != null ? message : "[]");
            String key = null;
            if (jsMessage.length() > 0) {
                key = jsMessage.get(0).toString();
                json = key;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json != null)
            PushMessageHandler.handleNotificationClick(context, PushMessage.parse(json), json);
    }

    /**
     * 此方法用于接收Push连接状态
     *
     * @param context     上下文
     * @param pushState   push连接状态
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        Logger.info("HUAWEIPushRevicer","The HWPush connection status is:" + pushState);
    }


}
