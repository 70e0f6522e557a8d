/*
 * Score order reply whose data is a boxed Boolean, so it may be null as well as true or false.
 */
package com.telsalia.cashier.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class WxScoreOrderResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public Boolean data;
}
