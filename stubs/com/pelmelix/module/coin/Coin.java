// Stand-in for the pelmelix (TMS) SDK coin module (not served here): coin balance
package com.pelmelix.module.coin;

/** Coin balance of the account. */
public class Coin {
    public int accountId;
    public int num;
}
