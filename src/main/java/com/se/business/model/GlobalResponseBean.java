/*
 * Serializable holder of a code, message, cost and LKMapDataBean payload.
 */
package com.se.business.model;

import java.io.Serializable;

public class GlobalResponseBean implements Serializable {

    public int code;
    public String msg;
    public int cost;
    public LKMapDataBean data;
}
