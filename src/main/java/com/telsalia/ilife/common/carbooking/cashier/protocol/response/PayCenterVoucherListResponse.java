/*
 * Models the paged voucher list reply: data holds one page of voucher records together with the
 * paging numbers size, current, total and pages.
 */
package com.telsalia.ilife.common.carbooking.cashier.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：代金券列表接口返回模型
 */

public class PayCenterVoucherListResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("records")
        public List<RecordsBean> records;
        /**
         * All paging values are ints that default to 0 when absent, so a reply without pages reads
         * as zero pages.
         */
        @SerializedName("size")
        public int size;
        @SerializedName("current")
        public int current;
        @SerializedName("total")
        public int total;
        @SerializedName("pages")
        public int pages;

    }
    public class RecordsBean implements DontObfuscateInterface {

        @SerializedName("time")
        public long time;
        @SerializedName("voucherId")
        public String voucherId;
        @SerializedName("status")
        public int status;
        @SerializedName("voucherType")
        public int voucherType;
        @SerializedName("supplierName")
        public String supplierName;
        /**
         * voucherAmount is a whole-number long, so a fractional value in the JSON fails to parse
         * rather than being rounded.
         */
        @SerializedName("voucherAmount")
        public long voucherAmount;

    }

}
