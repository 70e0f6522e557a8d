/*
 * Holds a single isTrainNetwork flag, which is false until setTrainNetwork is called.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

public class TagBean {

    private boolean isTrainNetwork;

    public boolean isTrainNetwork(){
        return isTrainNetwork;
    }

    public void setTrainNetwork(boolean isTrainNetwork){
        this.isTrainNetwork = isTrainNetwork;
    }

}
