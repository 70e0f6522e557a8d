/*
 * Lists the channels with the value sent to the backend and a display name. The other fields are
 * mutable state kept on each constant, and each constant is a single instance for the whole
 * process, so any setter changes it for every user.
 */
package com.telsalia.cashier.core.pay;

import java.util.List;

public enum PayType {
    /**
     * value:传给后台的枚举值
     * name:中文
     * period;间隔
     * flag:是否自动轮训
     * list:拼接字符器
     */
    WXPAY("Wechat", "微信支付"),
    CONSTRUCTIONBANK("LONGPAY", "中国建设银行"),
    WXFENPAY("APP_SCORE_PAYMENT", "微信支付分");

    public String value;
    public String name;
    /**
     * The constructor never sets these, so period starts at 0, flag at false and list at null
     * until a setter runs.
     */
    public long period;
    public boolean flag;
    public List<String> list;

    PayType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(Long period) {
        this.period = period;
    }

    public boolean getTag() {
        return flag;
    }

    public void setTag(boolean flag) {
        this.flag = flag;
    }

    public List<String> getTagList() {
        return list;
    }

    public void setTagList(List<String> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }
}
