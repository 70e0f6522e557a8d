/*
 * Holds one constant, the config-values URL named LOGIN_CONFIG.
 */
package com.tencent.qqpimsecure.plugin.account.account;

public class AccountUrl {

    public static final String LOGIN_CONFIG = "https://config-host.example/config/values?ids=5ea0f7c359926f0060e8be3a";
}
