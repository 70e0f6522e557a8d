// Stand-in for the Tencent XG push SDK (not served here): the members this app calls. What the push
// service broadcasts (ACTION with EXTRA_KIND naming the result, its code and the token, tag or message
// fields as extras) is turned into its callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;

    public static final String ACTION = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final String EXTRA_KIND = "kind";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_UNREGISTER = "unregister";
    public static final String KIND_SET_TAG = "set_tag";
    public static final String KIND_DELETE_TAG = "delete_tag";
    public static final String KIND_TEXT = "text";
    public static final String KIND_CLICKED = "clicked";
    public static final String KIND_SHOWED = "showed";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction()) || intent.getStringExtra(EXTRA_KIND) == null) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_CODE, SUCCESS);
        long msgId = intent.getLongExtra(EXTRA_MSG_ID, 0);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        switch (intent.getStringExtra(EXTRA_KIND)) {
            case KIND_REGISTER:
                onRegisterResult(context, code, new XGPushRegisterResult(0, intent.getStringExtra(EXTRA_TOKEN)));
                break;
            case KIND_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case KIND_SET_TAG:
                onSetTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
                break;
            case KIND_DELETE_TAG:
                onDeleteTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
                break;
            case KIND_TEXT:
                onTextMessage(context, new XGPushTextMessage(title, content, custom));
                break;
            case KIND_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content, custom,
                        intent.getLongExtra(EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
                break;
            case KIND_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, custom));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
