/*
 * Receives Tencent XG push callbacks and routes them to PushMessageHandler, reporting some
 * outcomes through EventLogger. Shown notifications and pass-through text messages both parse
 * their custom content string with PushMessage.parse and forward it. A click first cancels the
 * app's notifications, then forwards the default-action click. A registration success forwards the
 * token, a failure reports its error code, and an unregistration success starts PiIntentService
 * with an operation-type extra. Tag results are only logged, and the class keeps no state between
 * callbacks.
 */
package com.telsalia.ilife.plugin.sessionmanager.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventLogger;
import unnamed.PushMessage;
import unnamed.PushMessageHandler;
import unnamed.Logger;

public class XgMessageReceiver extends XGPushBaseReceiver {
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        // If either the context or the result is null, nothing happens, not even forwarding the
        // notification.
        if (context != null && result != null) {
            String customContent = result.getCustomContent();
            try {
                // The Push_Type report is optional. Empty content, or a missing or null key, skips
                // it, and a malformed or non-integer value is caught below so forwarding still
                // runs. For example, {"Push_Type":2} reports PushType "2".
                if (!(customContent == null || customContent.length() == 0)) {
                    JSONObject json = new JSONObject(customContent);
                    if (!json.isNull("Push_Type")) {
                        int pushType = json.getInt("Push_Type");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("PushType", String.valueOf(pushType));
                        EventLogger.report("t_push_message_type", params);
                        Logger.d("XgMessageReceiver", "get custom pushType:" + pushType);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d("XgMessageReceiver", "+++++++++++++++++++++++++++++展示通知的回调\n" + result.toString());
            // The notification is forwarded whether or not a Push_Type was found.
            PushMessageHandler.onNotificationArrived(context, PushMessage.parse(result.getCustomContent()));
        }
    }

    /**
     * 通知被点击
     *
     * @param context   上下文
     * @param message   推送回来的内容
     */

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        EventLogger.reportEvent("t_push_click_message");
        // 获取通知管理器
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll clears every notification this app has posted, not only the clicked one.
        notificationManager.cancelAll();
        if (context == null || message == null) {
            return;
        }
        // The click event is reported for every action type, but only action type 0 is forwarded
        // to the handler.
        if (message.getActionType() == 0) {
            // 这里是通知默认点击
            PushMessageHandler.onNotificationClicked(context, PushMessage.parse(message.getCustomContent()), message.getCustomContent());
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        // An error code of 0 means success. The token is then forwarded with the code 1; any other
        // code is logged and reported as a registration failure.
        if (errorCode == 0) {
            //注册成功
            PushMessageHandler.handleMessage(context, 1, message.getToken());
        } else {
            Log.e("PushDebug", "注册失败，错误码：" + errorCode);
            HashMap<String, String> resultArray = new HashMap<>();
            resultArray.put("ErrorCode", String.valueOf(errorCode));
            EventLogger.report("t_push_token_register_fail", resultArray);
        }

    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        if (context == null) {
            return;
        }
        String str;

        // On success an empty string is logged. A failure to start the service is caught and
        // printed, so the callback still completes.
        if (i == 0) {
            str = "";
            try {
                Intent intent = new Intent(context, PiIntentService.class);
                intent.putExtra("iOpType", 1);
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            str = "反注册失败" + i;
        }

        Logger.d("XgMessageReceiver", str);
    }

    @Override
    public void onSetTagResult(Context context, int errCode, String tag) {
        if (context == null) {
            return;
        }
        String logText;
        // Tag results have no further effect beyond a log line that quotes the tag and, on
        // failure, the error code.
        if (errCode == 0) {
            logText = "\"" + tag + "\"设置成功";
        } else {
            logText = "\"" + tag + "\"设置失败,错误码：" + errCode;
        }
        Logger.d("XgMessageReceiver", logText);
    }

    @Override
    public void onDeleteTagResult(Context context, int errCode, String tag) {
        if (context == null) {
            return;
        }
        String logText;
        if (errCode == 0) {
            logText = "\"" + tag + "\"删除成功";
        } else {
            logText = "\"" + tag + "\"删除失败,错误码：" + errCode;
        }
        Logger.d("XgMessageReceiver", logText);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.e("PushDebug","收到消息:"+message.toString());
        // Pass-through text is forwarded with both the parsed and the raw custom content. This is
        // the same handler entry the Xiaomi receiver uses for its pass-through messages.
        PushMessageHandler.handleMessage(context, PushMessage.parse(message.getCustomContent()), message.getCustomContent());
    }

}
