// Stand-in for the China Construction Bank pay SDK (not served here): pay style constants.
package com.ccb.ccbnetpay.platform;

public abstract class Platform {
    public enum PayStyle {
        APP_OR_H5_PAY,
        APP_PAY,
        H5_PAY,
        WECHAT_PAY,
        ALI_PAY
    }

    public abstract void pay();
}
