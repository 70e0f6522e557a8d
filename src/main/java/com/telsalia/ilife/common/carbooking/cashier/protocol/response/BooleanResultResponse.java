/*
 * Carries one "result" flag. Because it is a boxed Boolean, it stays null when the key is absent,
 * and unboxing it then throws.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class BooleanResultResponse implements DontObfuscateInterface {

    @SerializedName("result")
    public Boolean result;
}
