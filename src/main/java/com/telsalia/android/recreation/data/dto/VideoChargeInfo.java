/*
 * Plain holder tying an account id and a cid to a charge status; the constructor takes accountId
 * first.
 */
package com.telsalia.android.recreation.data.dto;

public class VideoChargeInfo {

    public int cid;


    public String accountId;

    public int chargeStatus;

    public VideoChargeInfo() {
    }

    public VideoChargeInfo(String accountId, int cid, int chargeStatus) {
        this.accountId = accountId;
        this.cid = cid;
        this.chargeStatus = chargeStatus;
    }
}
