package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;

/**
 * Ad settings sent by the server: switch, ad app id and banner code id.
 */
public class AdInfoBean implements Serializable {
    public String adSwitch;
    public String appId;
    public String adId;

    public String getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(String adSwitch) {
        this.adSwitch = adSwitch;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
