package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

/**
 * Play position of an audio episode, kept per account.
 */
public class AudioPlayHistoryBean extends VideoPlayHistoryBean {
    public String account_id;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}
