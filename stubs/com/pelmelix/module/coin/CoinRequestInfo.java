// Stand-in for the pelmelix (TMS) SDK coin module (not served here): request identity
package com.pelmelix.module.coin;

/** Who asks: account id and login token. */
public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
