/*
 * Plain holder for a jump action code and the web URL it targets; the fields are public, so the
 * accessors are optional.
 */
package com.telsalia.android.recreation.model.bean;

public class H5ActionBean {


    public int action;
    public String actionUrl;



    public int getAction() {
        return action;
    }

    public String getActionUrl() {
        return actionUrl;
    }



    public void setAction(int action) {
        this.action = action;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }


}
