/*
 * Holds app id and key strings for two vendor push services, plus event names for push token
 * failures, the message type and clicked messages.
 */
package com.telsalia.ilife.push;

public interface PushConst {
    String XIAOMI_APPID = "YOUR_XIAOMI_APP_ID";
    String XIAOMI_APPKEY = "YOUR_XIAOMI_APP_KEY";

    String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    String OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET";

    String T_PUSH_TOKEN_UPDATE_FAIL = "t_push_token_update_fail";//更新token失败
    String T_PUSH_TOKEN_REGISTER_FAIL = "t_push_token_register_fail";//注册推送失败

    String T_PUSH_MESSAGE_TYPE = "t_push_message_type";//消息类型
    String T_PUSH_CLICK_MESSAGE = "t_push_click_message";//点击过的消息

}
