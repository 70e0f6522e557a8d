/*
 * Wraps a serializable list of per-channel map style entries.
 */
package com.se.business.model;

import java.io.Serializable;
import java.util.List;

public class LKMapDataBean implements Serializable{
    public List<LKMapStyleDataBean> style_data;
}
