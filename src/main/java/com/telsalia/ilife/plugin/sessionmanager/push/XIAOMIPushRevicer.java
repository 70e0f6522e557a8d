/*
 * Receives Xiaomi push callbacks, keeps the latest message and command details in instance fields,
 * and forwards payloads to the shared PushMessageHandler. Each message callback turns the extra
 * map into JSON with JsonParser2 and parses it into a PushMessage. Pass-through messages go to
 * handleMessage, clicks to onNotificationClicked and arrivals to onNotificationArrived. Command
 * results update the registration id, alias, topic or accepted time window only when the result
 * code is zero. A successful registration result is also forwarded to handleMessage.
 */
package com.telsalia.ilife.plugin.sessionmanager.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import unnamed.JsonParser2;
import unnamed.Logger;
import unnamed.PushMessage;
import unnamed.PushMessageHandler;

public class XIAOMIPushRevicer extends PushMessageReceiver {

    private long messageId = -1;
    /**
     * These fields hold the most recent values seen. Each callback overwrites them, so earlier
     * messages or commands leave no trace.
     */
    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private String startTime;
    private String endTime;
    private String registerId;

    // 接收服务器发来的透传消息
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        content = message.getContent();// 透传的消息内容
        Logger.i("XIAOMIPushRevicer", "onReceivePassThroughMessage:" + content);
        // Only the first non-empty target is stored, checked in the order topic, alias, user
        // account. For example, a message with both a topic and an alias updates topic and leaves
        // alias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
        // The extra map is serialized once, and the same JSON string is both parsed and passed
        // raw, so the handler receives matching structured and raw data.
        String extra = JsonParser2.toJson(message.getExtra());
        PushMessageHandler.handleMessage(context, PushMessage.parse(extra), extra);
    }

    //用户点击了通知
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        content = message.getContent();
        Log.e("PushDebug", "onNotificationMessageClicked" + content);
        Logger.i("XIAOMIPushRevicer", "onNotificationMessageClicked:" + content);
        Log.e("PushDebug", message.getExtra().toString());
        // This is the same first-non-empty selection of topic, alias or user account as in the
        // pass-through callback.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
        // The click path forwards both the parsed message and the raw JSON, just as the
        // pass-through path does.
        String extra = JsonParser2.toJson(message.getExtra());
        PushMessageHandler.onNotificationClicked(context, PushMessage.parse(extra), extra);


    }

    //sdk收到一条通知之后调用
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        content = message.getContent();
        Log.e("PushDebug", "onNotificationMessageArrived" + content);
        Logger.i("XIAOMIPushRevicer", "onNotificationMessageArrived:" + content);
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
        // Unlike the other two message callbacks, only the parsed PushMessage is passed on,
        // without the raw JSON string.
        PushMessageHandler.onNotificationArrived(context, PushMessage.parse(JsonParser2.toJson(message.getExtra())));
    }


    //向小米服务器发送命令的结果
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        Logger.i("XIAOMIPushRevicer", "onCommandResult:" + command);
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list gives null for the missing entries. For example, a
        // register result with one argument gives cmdArg1 as the id and cmdArg2 as null.
        String cmdArg1 = (arguments != null && arguments.size() > 0 ? arguments.get(0) : null);
        String cmdArg2 = (arguments != null && arguments.size() > 1 ? arguments.get(1) : null);
        // Every branch applies its update only when the result code is 0, so a failed command
        // keeps the previous value.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                registerId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // The accept-time command is the only one that uses both arguments, storing them as
            // the start and end of the window.
            if (message.getResultCode() == 0L) {
                startTime = cmdArg1;
                endTime = cmdArg2;
            }
        }
    }

    //注册命令的结果(获取设备token)
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        Logger.i("XIAOMIPushRevicer", "onCommandResult:" + command);
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the register command is acted on here. On success the id is stored and forwarded
        // together with the code 3; on failure only a debug log line is written.
        if ("register".equals(command)) {
            Logger.i("XIAOMIPushRevicer", "MiPushClient.COMMAND_REGISTER getResultCode:" + message.getResultCode());
            if (message.getResultCode() == 0L) {
                registerId = cmdArg1;
                Logger.i("XIAOMIPushRevicer", "mRegId:" + registerId);
                PushMessageHandler.handleMessage(context, 3, registerId);
            }else {
                Log.e("PushDebug","小米推送注册失败");
            }
        }
    }

}
