package com.ralrotra.reader.wo.model.bean;

import java.io.Serializable;

/**
 * Platform configuration: ad switches of the reading and home screens.
 */
public class ConfigBean implements Serializable {
    public int readAdSwitch;
    public int homeAdSwitch;

    public int getReadAdSwitch() {
        return readAdSwitch;
    }

    public void setReadAdSwitch(int readAdSwitch) {
        this.readAdSwitch = readAdSwitch;
    }

    public int getHomeAdSwitch() {
        return homeAdSwitch;
    }

    public void setHomeAdSwitch(int homeAdSwitch) {
        this.homeAdSwitch = homeAdSwitch;
    }
}
