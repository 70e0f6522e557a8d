/*
 * Ad kinds for which the host supplies code ids.
 */
package com.ralrotra.reader.wo.adext;

public enum  AdTypeEnum {
    AD_BANNER,  //BANNER

    AD_INCENTIVE,      // 激励视频
}
