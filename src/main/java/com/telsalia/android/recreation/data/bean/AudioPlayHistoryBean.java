/*
 * Play-history record that adds a separate account_id field to the inherited fields.
 */
package com.telsalia.android.recreation.data.bean;

public class AudioPlayHistoryBean extends VideoPlayHistoryBean {
    public String account_id;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}
