// Stand-in for the pelmelix (TMS) SDK coin module (not served here): submit result
package com.pelmelix.module.coin;

/** Result of submitting one task. */
public class SubmitResultItem {
    public int taskId;
    public int errorCode;
    public int coinNum;
}
