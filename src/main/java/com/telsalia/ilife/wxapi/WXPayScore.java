/*
 * Pay-score business view types for WeChat; BusinessType lets lint restrict annotated String
 * values to DETAIL or ENABLE.
 */
package com.telsalia.ilife.wxapi;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WXPayScore {

    @StringDef({DETAIL, ENABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BusinessType {

    }

    public static final String DETAIL = "wxpayScoreDetail";
    public static final String ENABLE = "wxpayScoreEnable";
}
