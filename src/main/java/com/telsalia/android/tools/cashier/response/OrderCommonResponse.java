/*
 * Adds one int field, isSign, to the base response; with no SerializedName it maps to the JSON key
 * isSign.
 */
package com.telsalia.android.tools.cashier.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

public class OrderCommonResponse extends CRGTBaseResponseModel {

    /**
     * 是否报名:1已报名，0未报名
     */
    public int isSign;

}
