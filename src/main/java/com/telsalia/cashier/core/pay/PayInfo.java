/*
 * Holds the ids a channel records in CashierManager after a unified-order response. The fields are
 * public, so the setters are not the only way they change.
 */
package com.telsalia.cashier.core.pay;

public class PayInfo {

    /**
     * 渠道 orderID
     */
    public String channelOrderId;
    /**
     * cashier orderID 根据这个查询
     */
    public String payOrderId;

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    /**
     * Both ids are quoted, so a null id prints as 'null'.
     */
    @Override
    public String toString() {
        return "PayInfo{" +
                "channelOrderId='" + channelOrderId + '\'' +
                ", payOrderId='" + payOrderId + '\'' +
                '}';
    }
}
