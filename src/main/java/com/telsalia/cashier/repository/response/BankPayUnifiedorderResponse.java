/*
 * Reply of the unified-order endpoint when read as a bank payment: the base response fields plus
 * data, whose bizPay holds the payment details.
 */
package com.telsalia.cashier.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class BankPayUnifiedorderResponse extends CRGTBaseResponseModel
        implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        public BankPayResponse bizPay;
    }

    public class BankPayResponse implements DontObfuscateInterface {

        @SerializedName("payed")
        public boolean payed;

        /**
         * These two ids are the values PayStateRequest sends when querying the state later.
         */
        @SerializedName("payOrderId")
        public String payOrderId;

        @SerializedName("channelOrderId")
        public String channelOrderId;

        /**
         * Kept as one string exactly as received; nothing here parses it.
         */
        @SerializedName("orderStr")
        public String orderStr;
    }
}
