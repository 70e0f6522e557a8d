package com.tencent.qqpimsecure.plugin.account.account.login.quicklogin;

/**
 * What a carrier one-tap login hands back: the carrier token (or access code) and the facts the
 * server needs to exchange it for the phone number.
 */
public class QuickLoginResult {

    /** Result code of the carrier step; 0 when a token was obtained. */
    public int code;
    public String token;
    public String accessCode;
    public String authCode;
    public String appId;
    /** 1 China Mobile, 2 China Unicom, 3 China Telecom. */
    public Integer operatorType;

    public QuickLoginResult() {
    }

    public QuickLoginResult(int code, String token, String accessCode, String authCode, String appId,
                            Integer operatorType) {
        this.code = code;
        this.token = token;
        this.accessCode = accessCode;
        this.authCode = authCode;
        this.appId = appId;
        this.operatorType = operatorType;
    }

    @Override
    public String toString() {
        // The token itself is left out so it never reaches the log.
        return "QuickLoginResult{code=" + code
                + ", hasToken=" + (token != null && token.length() > 0)
                + ", hasAccessCode=" + (accessCode != null && accessCode.length() > 0)
                + ", appId=" + appId
                + ", operatorType=" + operatorType + "}";
    }
}
